/*
 * Contract for one download: it exposes its DownloadInfo and is started, stopped, refreshed and
 * told whether a conversion succeeded.
 */
package com.alranix.drivepro.utils.transfer.download.core.task;

import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;

public interface DownloadTask {

    DownloadInfo getDownloadInfo();

    void start();

    void stop();

    void refresh();

    void convertComplete(boolean isSuccess);

    void deleteService();
}
