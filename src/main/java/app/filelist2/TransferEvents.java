package app.filelist2;

import cloud.CloudFile;

import java.util.List;

public interface TransferEvents {
    void onViewModeChanged(int mode);

    void onFilesSelected(long mask, long jobId, CloudFile ... items);

    void onUploadProgress(long id, long cmd, int s, int e, int sum, String file);

    void onRangeChanged(int min, int max);

    void onFolderOpened(String name);

    void onShareCreated(long id, String rid, String url);

    void onLoadingChanged(boolean reset);

    void onPageLoaded(int index, int count, boolean more, int code);

    void onItemMoved(int from, int to);

    void onDownloadProgress(long id, long cmd, int s, int sum, String file);

    void onTransferRange(long minId, long maxId, long sum, long total, boolean upload);

    void onEditableChanged(boolean updateOnly);

    void onNameResolved(long id, String name);

    void onTaskUpdated(long id, long cmd, int s, String sum);

    List getFileItems();

    void onTaskStarted(long id, long jobId, int code);

    void onFilesTransferred(long id, long cmd, int s, boolean sum, CloudFile ... items);

    void onCountChanged(int count);

    void onTaskFailed(long id, long cmd, int s, String sum);
}
