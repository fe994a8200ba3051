/*
 * Connects the storage-permission explanation dialog to the invite popup. When the user confirms,
 * it requests write access; a grant runs the popup's share for the stored share type, and a
 * refusal shows a toast.
 */
package com.alranix.drivepro.pages.lordeRex.pops;

import android.Manifest;

import com.tbruyelle.rxpermissions2.RxPermissions;

import callback.ConfirmCallback;
import toast.ToastUtils;

class StoragePermissionCallback implements ConfirmCallback {
    final UnlockEpisodeByInvitePopup popup;
    final RxPermissions permissions;
    final int shareType;

    StoragePermissionCallback(UnlockEpisodeByInvitePopup popup, RxPermissions permissions, int shareType) {
        this.popup = popup;
        this.permissions = permissions;
        this.shareType = shareType;
    }

    @Override
    public void onCancel(boolean checked) {
    }

    /**
     * Unboxes the RxPermissions result. A grant shares through the popup, and a refusal toasts
     * using the popup's package-visible context field.
     */
    private void handlePermissionResult(int shareType, Boolean granted) {
        if (granted) {
            popup.performShare(shareType);
        } else {
            ToastUtils.show(popup.context, "无读写权限，请重试并允许");
        }
    }

    @Override
    public void onConfirm() {
        if (permissions == null) {
            return;
        }
        permissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe((Boolean b) -> handlePermissionResult(shareType, b));
    }
}
