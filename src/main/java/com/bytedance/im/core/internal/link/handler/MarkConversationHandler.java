/*
 * Sends one request that adds or removes mark types on a MASS_CHAT conversation named by its short
 * id. The listener gets TRUE as soon as the transport succeeds.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.proto.ConversationType;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MarkAction;
import com.bytedance.im.core.proto.MarkConversationRequestBody;
import com.bytedance.im.core.proto.RequestBody;

import java.util.List;

/**
 * Adds or removes mark types of a live group (MARK_CONVERSATION).
 */
public class MarkConversationHandler extends IMBaseHandler<Boolean> {

    public MarkConversationHandler(IRequestListener<Boolean> listener) {
        super(IMCMD.MARK_CONVERSATION.getValue(), listener);
    }

    public void markConversation(long conversationShortId, MarkAction action, List<String> markTypes) {
        // conversation_id is the short id as decimal text, so 12345 becomes "12345", and the type
        // is always MASS_CHAT.
        MarkConversationRequestBody body = new MarkConversationRequestBody.Builder()
                .conversation_id(String.valueOf(conversationShortId))
                .conversation_short_id(conversationShortId)
                .conversation_type(ConversationType.MASS_CHAT.getValue())
                .mark_action(action)
                .mark_types(markTypes)
                .build();
        sendRequest(new RequestBody.Builder().mark_conversation_body(body).build());
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // No response body is checked, so any transport success counts as success.
        return item.isSuccess();
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable next) {
        if (isSuccess(item)) {
            callbackResult(Boolean.TRUE);
        } else {
            callbackError(item);
        }
    }
}
