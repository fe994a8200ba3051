/*
 * Runs when the user confirms the storage-permission dialog on TeamPostersPage. It requests
 * WRITE_EXTERNAL_STORAGE through RxPermissions, then either resumes the stored share action on the
 * page or shows a toast asking to retry and allow.
 */
package com.alranix.drivepro.pages.teamPostersPage;

import android.Manifest;

import com.tbruyelle.rxpermissions2.RxPermissions;

import callback.ConfirmCallback;

class StoragePermissionCallback implements ConfirmCallback {
    final TeamPostersPage page;
    final RxPermissions permissions;
    /**
     * The share code from the tapped button, passed back unchanged to handleShareAction once
     * permission is granted.
     */
    final int action;

    StoragePermissionCallback(TeamPostersPage page, RxPermissions permissions, int action) {
        this.page = page;
        this.permissions = permissions;
        this.action = action;
    }

    private void handlePermissionResult(int action, Boolean isPermit) {
        if (isPermit) {
            page.handleShareAction(action);
        } else {
            page.showToast("无读写权限，请重试并允许");
        }
    }

    @Override
    public void onConfirm() {
        if (permissions == null) return;
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(result -> handlePermissionResult(action, result));
    }

    /**
     * Cancelling does nothing, so the share is dropped until the user taps again.
     */
    @Override
    public void onCancel(boolean isCheck) {

    }
}
