/*
 * Hands the refuse dialog's confirmation back to the page, which submits a refusal with the
 * entered reason; cancel does nothing.
 */
package com.alranix.drivepro.pages.verifyFriend;

import com.alranix.drivepro.widget.addFirendDialog.AddFriendDialog;

import friend.AddFriendCallback;

class RefuseConfirmListener implements AddFriendCallback {

    final VerifyFriendPage page;

    RefuseConfirmListener(VerifyFriendPage page) {
        this.page = page;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm(AddFriendDialog addFriendDialog, String reason) {
        // The page keeps this dialog so the success handler in processApply can dismiss it.
        page.addFriendDialog = addFriendDialog;
        page.processApply(false, reason);
    }
}
