/*
 * Answers the mobile-data warning shown before starting every upload: confirm calls startAll with
 * 1 and cancel with 0, so cancelling still starts them, just as the non-mobile path does with 0.
 */
package com.alranix.drivepro.pages.transferList.upload;

import com.alranix.drivepro.utils.transfer.TransferManager;

import callback.ConfirmCallback;

class StartAllCallback implements ConfirmCallback {
    final TransferUploadFragment fragment;

    StartAllCallback(TransferUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(boolean neutralBtnClicked) {
        TransferManager.getUploadManager(fragment.context).startAll(0);
    }

    @Override
    public void onConfirm() {
        TransferManager.getUploadManager(fragment.context).startAll(1);
    }
}
