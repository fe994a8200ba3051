/*
 * Receives the IM SDK's single-conversation result for BusinessCardDialog: on success it passes
 * the conversation id to sendCardToConversation, and on failure it does nothing.
 */
package com.alranix.drivepro.widget.sendBusinessCard;

import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.api.model.BIMConversation;

class ConversationCallback extends BIMResultCallback<BIMConversation> {
    final BusinessCardDialog dialog;

    ConversationCallback(BusinessCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(BIMConversation bimConversation) {
        // sendCardToConversation returns early when this id is null or empty.
        dialog.sendCardToConversation(bimConversation.getConversationID());
    }

    @Override
    public void onFailed(BIMErrorCode bimErrorCode) {
    }
}
