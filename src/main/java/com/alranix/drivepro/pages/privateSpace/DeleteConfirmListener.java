/*
 * Relays the delete confirmation dialog's callbacks to the owning activity's presenter: onConfirm
 * leaves selection through toggleSelectAll(true), and onCancel runs the tab's menu action only
 * when byBack is true.
 */
package com.alranix.drivepro.pages.privateSpace;

import com.prirevio.library.model.ETabData;

import listener.CancelCallback;

class DeleteConfirmListener implements CancelCallback {
    final PrivateSpaceActivity activity;
    final ETabData data;

    DeleteConfirmListener(PrivateSpaceActivity activity, ETabData data)
    {
        this.activity = activity; this.data = data;
    }

    @Override
    public void onCancel(boolean byBack) {
        if (byBack) {
            activity.presenter.onMenuAction(data.getType());
        }
    }

    @Override
    public void onConfirm() {
        activity.presenter.toggleSelectAll(true);
    }
}
