/*
 * Confirm callback for the storage-permission dialog: confirming opens the image picker on the
 * held activity, while cancelling, inside or outside the dialog, does nothing.
 */
package com.alranix.drivepro.pages.scanQRCode;

import callback.ConfirmCallback;

class PermissionDialogCallback implements ConfirmCallback {
    final ScanQRCodeActivity activity;

    PermissionDialogCallback(ScanQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.pickImage();
    }

    @Override
    public void onCancel(boolean outSide) {

    }
}
