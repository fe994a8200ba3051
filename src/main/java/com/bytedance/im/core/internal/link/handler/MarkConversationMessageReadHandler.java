/*
 * Reports a read index for one conversation in a single request and tells the listener TRUE once
 * the transport succeeds. The conversation id is not part of the body; it travels on the item as
 * params[0].
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MarkConversationMessageReadRequestBody;
import com.bytedance.im.core.proto.RequestBody;

/**
 * Tells the server the user has read a conversation up to an index
 * (MARK_CONVERSATION_MESSAGE_READ); the server keeps it as the user's read index.
 */
public class MarkConversationMessageReadHandler extends IMBaseHandler<Boolean> {

    public MarkConversationMessageReadHandler(IRequestListener<Boolean> listener) {
        super(IMCMD.MARK_CONVERSATION_MESSAGE_READ.getValue(), listener);
    }

    public void mark(long conversationShortId, String conversationId, int conversationType, long readIndex) {
        // readIndex is sent as receiver_index, and the caller's conversation type is passed
        // through as given.
        MarkConversationMessageReadRequestBody body = new MarkConversationMessageReadRequestBody.Builder()
                .conversation_short_id(conversationShortId)
                .conversation_type(conversationType)
                .receiver_index(readIndex)
                .build();
        sendRequest(new RequestBody.Builder().mark_conversation_message_read_body(body).build(), conversationId);
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // As with the mark handlers, only the transport result decides and the body is not read.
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
