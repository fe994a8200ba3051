/*
 * Handles the storage permission dialog of BaseHandleSharePage. Confirming requests write and read
 * storage permission and continues the share once granted, and cancelling finishes the activity.
 */
package com.alranix.drivepro.pages.saveOtherFile;

import callback.ConfirmCallback;

import com.tbruyelle.rxpermissions2.RxPermissions;

class StoragePermissionCallback implements ConfirmCallback {
    final BaseHandleSharePage activity;
    final RxPermissions permissions;

    StoragePermissionCallback(BaseHandleSharePage page, RxPermissions rxPermissions) {
        activity = page;
        permissions = rxPermissions;
    }

    private void onPermissionResult(Boolean isGranted) {
        // The Boolean result is unboxed here; a denial only toasts and leaves the activity open.
        if (isGranted) {
            activity.handleSharedIntent();
        } else {
            activity.showToast("请重试, 并允许权限");
        }
    }

    @Override
    public void onConfirm() {
        if (permissions == null) {
            return;
        }
        permissions.request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").subscribe(granted -> onPermissionResult(granted));
    }

    @Override
    public void onCancel(boolean checked) {
        activity.finish();
    }
}
