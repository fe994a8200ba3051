/*
 * Runs once storage access is ready for the group start button. On network type 2 it first shows
 * the data-usage warning; otherwise it starts every download at once with argument 0.
 */
package com.alranix.drivepro.pages.transferList.download;

import app.callbacks.LoginListener;
import app.env.NetworkUtils;

import com.alranix.drivepro.utils.transfer.TransferManager;

class StartAllCallback implements LoginListener {
    final TransferDownloadFragment fragment;

    StartAllCallback(TransferDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        if (NetworkUtils.getNetworkType(fragment.context) == 2) {
            fragment.showWifiWarning(new StartAllNetworkCallback(this));
        } else {
            TransferManager.getDownloadManager(fragment.context).startAll(0);
        }
    }
}
