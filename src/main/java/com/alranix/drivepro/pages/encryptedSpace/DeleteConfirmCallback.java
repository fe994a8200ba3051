/*
 * Dialog callback for deleting selected files. Confirming passes the stored tab's type to the
 * activity's presenter as a menu action. Cancelling calls toggleSelectAll(true) on that presenter
 * instead.
 */
package com.alranix.drivepro.pages.encryptedSpace;

import com.prirevio.library.model.ETabData;

import callback.ConfirmCallback;

class DeleteConfirmCallback implements ConfirmCallback {
    final EncryptedSpaceActivity activity;
    final ETabData data;

    DeleteConfirmCallback(EncryptedSpaceActivity activity, ETabData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onCancel(boolean result) {
        activity.presenter.toggleSelectAll(true);
    }

    @Override
    public void onConfirm() {
        activity.presenter.onMenuAction(data.getType());
    }
}
