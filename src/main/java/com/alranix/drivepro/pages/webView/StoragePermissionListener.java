/*
 * Handles the file branch of the WebView chooser after the explanation dialog. Confirming requests
 * read-storage access and, when it is granted, opens the picker with the accept types kept from
 * construction. A denial shows a toast, and a denial or a cancel clears the pending file request.
 */
package com.alranix.drivepro.pages.webView;

import android.Manifest;

import com.tbruyelle.rxpermissions2.RxPermissions;

import toast.ToastUtils;

import callback.ConfirmCallback;

class StoragePermissionListener implements ConfirmCallback {
    final OuterWebPageActivity activity;
    final RxPermissions permissions;
    final String[] acceptTypes;

    StoragePermissionListener(OuterWebPageActivity activity, RxPermissions permissions, String[] acceptTypes) {
        this.activity = activity;
        this.permissions = permissions;
        this.acceptTypes = acceptTypes;
    }

    @Override
    public void onConfirm() {
        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(result -> handleStorageResult(acceptTypes, result));
    }

    private void handleStorageResult(String[] acceptTypes, Boolean result) {
        if (result.booleanValue())
            activity.openFileChooser(acceptTypes);
        else {
            // Passing null through cancelFileChooser ends the page's pending file request with no
            // selection.
            activity.cancelFileChooser();
            ToastUtils.show(activity, "需要使用您的存储访问权限");
        }
    }

    @Override
    public void onCancel(boolean isNoRemind) {
        activity.cancelFileChooser();
    }
}
