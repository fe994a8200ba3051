/*
 * Requests both storage permissions after the user accepts the explanation dialog from
 * requestStoragePermission. When the request is granted it runs the waiting action through
 * listener.onReady; when it is denied it shows a retry toast.
 */
package com.alranix.drivepro.pages.transferList.download;

import android.Manifest;

import app.callbacks.LoginListener;

import com.tbruyelle.rxpermissions2.RxPermissions;

import callback.ConfirmCallback;

class StoragePermissionCallback implements ConfirmCallback {
    final TransferDownloadFragment fragment;
    final RxPermissions permissions;
    final LoginListener listener;

    StoragePermissionCallback(TransferDownloadFragment fragment, RxPermissions permissions, LoginListener listener) {
        this.fragment = fragment;
        this.permissions = permissions;
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        // Without an RxPermissions instance nothing is requested, and the waiting action is
        // dropped.
        if (permissions == null) return;
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(result -> handlePermissionResult(listener, result));
    }

    @Override
    public void onCancel(boolean selected) { }

    private void handlePermissionResult(LoginListener listener, Boolean result) {
        if (result) { if (listener != null) listener.onReady(); }
        else fragment.showToast("无写入权限，请重试并允许");
    }
}
