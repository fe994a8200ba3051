/*
 * Answers the mobile-data warning for a single upload: each button stores a network level on that
 * upload and then resumes it through the upload manager.
 */
package com.alranix.drivepro.pages.transferList.upload;

import com.alranix.drivepro.utils.transfer.TransferManager;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;

import callback.ConfirmCallback;

class NetworkLevelCallback implements ConfirmCallback {
    final UploadInfo info;
    final TransferUploadFragment fragment;

    NetworkLevelCallback(TransferUploadFragment fragment, UploadInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onCancel(boolean neutralBtnClicked) {
        // Cancel does not abort the upload. It resumes it too, and differs from confirm only in
        // the level stored on the info.
        info.setNetworkLevel(0);
        TransferManager.getUploadManager(fragment.context).resume(info);
    }

    @Override
    public void onConfirm() {
        info.setNetworkLevel(1);
        TransferManager.getUploadManager(fragment.context).resume(info);
    }
}
