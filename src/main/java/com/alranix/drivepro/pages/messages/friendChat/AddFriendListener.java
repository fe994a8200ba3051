/*
 * Receives the confirm and cancel results of the add-friend dialog opened from a chat page and
 * holds that page; neither handler changes anything.
 */
package com.alranix.drivepro.pages.messages.friendChat;

import com.alranix.drivepro.widget.addFirendDialog.AddFriendDialog;

import friend.AddFriendCallback;

class AddFriendListener implements AddFriendCallback {

    final FriendChatPage page;

     AddFriendListener(FriendChatPage page) {
        this.page = page;
    }

    @Override
    public void onConfirm(AddFriendDialog addFriendDialog, String msg) {

    }

    @Override
    public void onCancel() {

    }

}
