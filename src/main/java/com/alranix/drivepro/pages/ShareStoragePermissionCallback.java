/*
 * Confirm callback for TeamQRCodePage's storage dialog: on confirm it requests
 * WRITE_EXTERNAL_STORAGE and, when granted, asks the page to save or share the QR image using the
 * share type captured at construction; a denial shows a toast.
 */
package com.alranix.drivepro.pages;

import android.Manifest;

import com.tbruyelle.rxpermissions2.RxPermissions;

import callback.ConfirmCallback;

class ShareStoragePermissionCallback implements ConfirmCallback {
    final RxPermissions permissions;
    final TeamQRCodePage page;
    final int shareType;

    ShareStoragePermissionCallback(TeamQRCodePage page, RxPermissions permissions, int shareType) {
        this.page = page;
        this.permissions = permissions;
        this.shareType = shareType;
    }

    @Override
    public void onConfirm() {
        if (permissions == null) return;
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> onPermissionResult(shareType, aBoolean));
    }

    /**
     * 权限申请结果回调
     *
     * @param shareType 分享类型
     * @param aBoolean  权限申请结果
     */
    private void onPermissionResult(int shareType, Boolean aBoolean) {
        // aBoolean is the grant result emitted by the request; only true passes the same shareType
        // on to the page.
        if (aBoolean) {
            page.saveOrShareQrImage(shareType);
        } else {
            page.showToast("无读写权限，请重试并允许");
        }
    }

    @Override
    public void onCancel(boolean isDoNotPrompt) {
    }
}
