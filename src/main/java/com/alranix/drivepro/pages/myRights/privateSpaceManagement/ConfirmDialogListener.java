/*
 * Connects the explain dialog to the management activity: confirming opens password verification,
 * while cancelling, including by back press, does nothing.
 */
package com.alranix.drivepro.pages.myRights.privateSpaceManagement;

import callback.ConfirmCallback;

class ConfirmDialogListener implements ConfirmCallback {
    final PrivateSpaceManagementActivity activity;

    ConfirmDialogListener(PrivateSpaceManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.openVerifyPassword();
    }

    @Override
    public void onCancel(boolean isByPressBack) {
    }
}
