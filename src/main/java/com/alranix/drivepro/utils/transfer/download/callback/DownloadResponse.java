/*
 * Callback the download machinery reports to: a lost login, each state change of a DownloadInfo,
 * batch results by operation kind, and transfer exceptions.
 */
package com.alranix.drivepro.utils.transfer.download.callback;

import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;
import com.alranix.drivepro.utils.transfer.exception.TransferException;

import java.util.List;

public interface DownloadResponse {

    void loginLose();

    void onStatusChanged(DownloadInfo info);

    /**
     * 批量操作
     * @param kind 操作类型，2：删除
     * @param infoList 列表
     */
    void batchOperate(int kind, List<DownloadInfo> infoList);

    void handleException(TransferException e);
}
