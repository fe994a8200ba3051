package app.filebrowser;

import java.util.List;

import app.core.Presenter;

import cloud.CloudFile;

/**
 * The operations a screen calls on FileListPresenter. These are the same methods as FileOperations
 * plus Presenter, and each is passed unchanged to the delegate.
 */
public interface FileOperationsExt extends Presenter {

    void setViewMode(int mode);

    void setRefreshing(boolean toRefresh);

    void setLoading(boolean toRefresh);

    void setItems(long parentId, List<Long> list);

    void selectItem(long selfId);

    void setSortMode(int mode);

    void setItemRange(int start, int end, boolean toIncludeEnd, int mode);

    void updateFileName(long parentId, long startId, String remark, boolean toIncludeEnd, int payload, int moveStep);

    void scrollToPosition(int index, int spans);

    void onFilesAdded(long parentId, long endId, CloudFile... files);

    void updateFolder(long startId, long endId, int type);

    void updateItemState(long folderId, long fileId, int state, int mask, int bit);

    void updateProgress(long folderId, long fileId, int step, boolean toSelect, CloudFile... files);

    void removeFolder(long folderId);

    void shareItems(long teamId, long id, int privacy, int duration);

    void setSelectionRange(long folderId, long fileId, long preFolder, long preFile);

    void showError(String content);

    void showMessage(String content);

    void copyItems(long targetId, long endId, int after);

    void renameItem(long startId, String remark);

    void moveItem(long targetId, long endId, int after);

}
