/*
 * Asks for the camera permission once the user confirms the explanation dialog that TeamListPage
 * shows. If the permission is granted it opens the QR scanner from the page's context; otherwise
 * it shows a retry toast on the page.
 */
package com.alranix.drivepro.pages.home.teams;

import android.Manifest;

import com.alranix.drivepro.pages.scanQRCode.ScanQRCodeActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import callback.ConfirmCallback;

import app.util.IntentBuilder;

class CameraPermissionCallback implements ConfirmCallback {
    final TeamListPage page;
    final RxPermissions permissions;

    CameraPermissionCallback(TeamListPage page, RxPermissions permissions) {
        this.page = page;
        this.permissions = permissions;
    }

    private void onPermissionResult(Boolean granted) {
        if (granted) {
            IntentBuilder.create()
                    .startActivityTo(page.context, ScanQRCodeActivity.class);
        } else {
            page.showToast("无相机访问权限，请重试并允许");
        }
    }

    @Override
    public void onConfirm() {
        // With no RxPermissions instance there is nothing to request, so confirming does nothing.
        if (permissions == null) {
            return;
        }
        permissions
                .request(Manifest.permission.CAMERA)
                .subscribe(this::onPermissionResult);
    }

    @Override
    public void onCancel(boolean manual) {
    }
}
