package app.filelist2;

import cloud.CloudFile;

import app.core.Presenter;

import java.util.List;

public interface TransferView extends Presenter {
    void onViewModeChanged(int mode);

    void onFilesSelected(long off, long jobId, CloudFile ... files);

    void onUploadProgress(long id, long jobId, int s, int e, int sum, String file);

    void onRangeChanged(int start, int end);

    void onFolderOpened(String name);

    void onShareCreated(long id, String rid, String url);

    void onLoadingChanged(boolean reset);

    void onPageLoaded(int index, int count, boolean error, int code);

    void onItemMoved(int from, int to);

    void onDownloadProgress(long id, long jobId, int index, int total, String file);

    void onTransferRange(long uploadMin, long uploadMax, long downloadMin, long downloadMax, boolean inEdit);

    void onEditableChanged(boolean updateOnly);

    void onNameResolved(long id, String name);

    void onTaskUpdated(long id, long jobId, int code, String file);

    List getFileItems();

    void onTaskStarted(long id, long jobId, int code);

    void onFilesTransferred(long id, long jobId, int code, boolean error, CloudFile ... files);

    void onCountChanged(int state);

    void onTaskFailed(long id, long jobId, int code, String file);
}
