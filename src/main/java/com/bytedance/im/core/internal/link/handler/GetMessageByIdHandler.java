/*
 * Fetches one message by its server id and converts it to the core's Message model without storing
 * it. doRequest sends the conversation's id, short id and type with a one-element id list. It
 * keeps the conversation id on the item so that handleResponse can pass it to
 * ConvertUtils.convert.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.GetMessageByIdRequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;

import java.util.Collections;

/**
 * One message of a conversation by its server id (GET_MESSAGE_BY_ID). The message is not stored;
 * callers such as the preview keep it themselves.
 */
public class GetMessageByIdHandler extends IMBaseHandler<Message> {

    public GetMessageByIdHandler(IRequestListener<Message> listener) {
        super(IMCMD.GET_MESSAGE_BY_ID.getValue(), listener);
    }

    public void doRequest(long msgId, String conversationId, long conversationShortId, int conversationType, int inboxType) {
        GetMessageByIdRequestBody body = new GetMessageByIdRequestBody.Builder()
                .conversation_id(conversationId)
                .conversation_short_id(conversationShortId)
                .conversation_type(conversationType)
                .server_message_ids(Collections.singletonList(msgId))
                .build();
        // The conversation id travels as params[0], and handleResponse reads it back by that
        // position, so the order of params must stay.
        sendRequest(inboxType, new RequestBody.Builder().get_message_by_id_body(body).build(), null, conversationId);
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // An empty messages list fails here even when the transport succeeded.
        return item.isSuccess() && item.getResponse().body != null && item.getResponse().body.get_message_by_id_body != null
                && !item.getResponse().body.get_message_by_id_body.messages.isEmpty();
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable next) {
        if (!isSuccess(item)) {
            // There are two kinds of failure. A transport success with no message gives a local
            // error with code -1 and "message not found"; anything else gives the item's own
            // error.
            callbackError(item.isSuccess() ? IMError.newBuilder().code(-1).statusMsg("message not found").build() : IMError.from(item));
            return;
        }
        String conversationId = (String) item.getParams()[0];
        // Only the first message is used, matching the single id that was asked for.
        callbackResult(ConvertUtils.convert(conversationId, null, item.getResponse().body.get_message_by_id_body.messages.get(0), false, true));
    }
}
