/*
 * Declares what a download coordinator offers: starting, pausing, resuming and removing single or
 * batched DownloadInfo entries, reacting to network changes and finished format conversions, and
 * looking up records and running tasks by id.
 */
package com.alranix.drivepro.utils.transfer.download.callback;

import com.alranix.drivepro.utils.transfer.download.core.task.DownloadTask;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface DownloadManager {

    void onNetworkChange(int state);

    void startAll(int position);

    void stopAll(boolean goToWifi);

    void refreshAll();

    void batchDownload(List<DownloadInfo> infoList);

    void batchRemove(List<DownloadInfo> infoList);

    /**
     * 文件转换完成
     */
    void convertComplete(boolean isSuccess, String taskId, String format);

    void download(DownloadInfo info);

    void pause(DownloadInfo info);

    void resume(DownloadInfo info);

    void remove(DownloadInfo info);

    List<DownloadInfo> findAllUploading();

    List<DownloadInfo> findAllUploaded();

    /**
     * The concurrent map lets callers iterate over the tasks while other threads add or remove
     * them without a ConcurrentModificationException.
     */
    ConcurrentHashMap<String, DownloadTask> findAllTask();

    DownloadInfo getUploadById(String taskId);

    void onDestroy();

}
