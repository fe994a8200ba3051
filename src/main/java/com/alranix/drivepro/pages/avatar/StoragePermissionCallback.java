/*
 * Confirmation callback for AvatarPreview's storage dialog: confirming requests
 * WRITE_EXTERNAL_STORAGE through RxPermissions and, once granted, starts the download and save for
 * the stored URL; a refusal shows a hint to retry and allow.
 */
package com.alranix.drivepro.pages.avatar;

import android.Manifest;

import com.tbruyelle.rxpermissions2.RxPermissions;

import callback.ConfirmCallback;

class StoragePermissionCallback implements ConfirmCallback {
    final AvatarPreview avatarPreview;
    final RxPermissions rxPermissions;
    final String url;

    StoragePermissionCallback(AvatarPreview avatarPreview, RxPermissions rxPermissions, String url) {
        this.avatarPreview = avatarPreview;
        this.rxPermissions = rxPermissions;
        this.url = url;
    }

    @Override
    public void onConfirm() {
        if (rxPermissions == null) {
            return;
        }
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    handlePermissionResult(url, aBoolean);
                });
    }

    private void handlePermissionResult(String url, Boolean isOk) {
        // The result arrives asynchronously from the RxPermissions stream, one boolean for the
        // single requested permission.
        if (isOk) {
            avatarPreview.downloadAndSaveImage(url);
        } else {
            avatarPreview.showToast("无读写权限，请重试并允许");
        }
    }

    /**
     * Cancelling the dialog requests nothing and saves nothing.
     */
    @Override
    public void onCancel(boolean dismissInvoke) {

    }
}
