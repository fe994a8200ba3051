/*
 * Drives the storage-permission dialog used below Android R. Confirm asks RxPermissions for write
 * and read external storage. The result either runs the fragment's pendingAction or shows a toast
 * asking the user to retry and allow. Cancel does nothing, so the pending action is not run.
 */
package com.alranix.drivepro.pages.transferList.upload;

import com.tbruyelle.rxpermissions2.RxPermissions;

import callback.ConfirmCallback;

class StoragePermissionCallback implements ConfirmCallback {
    final RxPermissions permissions;
    final TransferUploadFragment fragment;

    StoragePermissionCallback(TransferUploadFragment fragment, RxPermissions permissions) {
        this.fragment = fragment;
        this.permissions = permissions;
    }

    private void onPermissionResult(Boolean aBoolean) {
        if (aBoolean) {
            if (fragment.pendingAction != null) {
                fragment.pendingAction.onSuccess();
            }
        } else {
            fragment.showToast("无读写权限，请重试并允许");
        }
    }

    @Override
    public void onCancel(boolean neutralBtnClicked) {

    }

    @Override
    public void onConfirm() {
        // Without an RxPermissions instance nothing is requested, and the pending action stays
        // unrun.
        if (permissions == null) {
            return;
        }
        // RxPermissions.request emits one Boolean that is true only when all listed permissions
        // are granted.
        permissions.request(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(allGranted -> onPermissionResult(allGranted));
    }

}
