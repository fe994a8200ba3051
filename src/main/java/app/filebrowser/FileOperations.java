package app.filebrowser;

import java.util.List;

import cloud.CloudFile;

/**
 * Operations that FileListPresenter hands to its FileListPresenterImpl delegate. FileOperationsExt
 * repeats every method and adds Presenter, so a signature change has to be made in both
 * interfaces.
 */
public interface FileOperations {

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
