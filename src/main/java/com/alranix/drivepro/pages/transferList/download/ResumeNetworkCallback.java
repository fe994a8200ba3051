/*
 * Resumes one download after the mobile-data warning, setting the DownloadInfo's network level to
 * 1 on confirm or 0 on cancel. The item is resumed on both paths, and only that stored level
 * differs.
 */
package com.alranix.drivepro.pages.transferList.download;

import com.alranix.drivepro.utils.transfer.TransferManager;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;

import callback.ConfirmCallback;

class ResumeNetworkCallback implements ConfirmCallback {

    final TransferDownloadFragment fragment;
    final DownloadInfo info;

    ResumeNetworkCallback(TransferDownloadFragment fragment, DownloadInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onConfirm() {
        info.setNetworkLevel(1);
        TransferManager.getDownloadManager(fragment.context).resume(info);
    }

    @Override
    public void onCancel(boolean selected) {
        info.setNetworkLevel(0);
        TransferManager.getDownloadManager(fragment.context).resume(info);
    }
}
