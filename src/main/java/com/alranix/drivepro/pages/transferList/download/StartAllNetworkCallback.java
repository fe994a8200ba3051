/*
 * Handles the answer to the data-usage warning raised by StartAllCallback, starting all downloads
 * with argument 1 when the user continues and 0 when they cancel.
 */
package com.alranix.drivepro.pages.transferList.download;

import com.alranix.drivepro.utils.transfer.TransferManager;

import callback.ConfirmCallback;

class StartAllNetworkCallback implements ConfirmCallback {
    final StartAllCallback parent;

    StartAllNetworkCallback(StartAllCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        TransferManager.getDownloadManager(parent.fragment.context).startAll(1);
    }

    @Override
    public void onCancel(boolean selected) {
        TransferManager.getDownloadManager(parent.fragment.context).startAll(0);
    }
}
