/*
 * Runs the camera branch of the WebView file chooser once the user answers the permission
 * explanation dialog. Confirming requests camera and write-storage access and opens the camera
 * only if both are granted. A denial or a cancel ends the page's pending file request.
 */
package com.alranix.drivepro.pages.webView;

import android.Manifest;

import com.tbruyelle.rxpermissions2.RxPermissions;

import toast.ToastUtils;

import callback.ConfirmCallback;

class CameraPermissionListener implements ConfirmCallback {
    final OuterWebPageActivity activity;
    final RxPermissions permissions;

    CameraPermissionListener(OuterWebPageActivity activity, RxPermissions permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onConfirm() {
        permissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::handleCameraResult);
    }

    private void handleCameraResult(Boolean result) {
        if (result.booleanValue())
            activity.openCamera();
        else {
            activity.cancelFileChooser();
            ToastUtils.show(activity, "需要使用您的相机及存储访问权限");
        }
    }

    @Override
    public void onCancel(boolean isNoRemind) {
        // Answering null through cancelFileChooser lets the page's file input finish with no
        // selection instead of staying pending.
        activity.cancelFileChooser();
    }
}
