/*
 * Fetches the mark types of one MASS_CHAT conversation by its short id and hands the listener a
 * copy of the list from the response. A response without the mark type body counts as a failure
 * and goes to callbackError with the item's error.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.proto.ConversationType;
import com.bytedance.im.core.proto.GetConversationMarkTypeRequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;

import java.util.ArrayList;
import java.util.List;

/**
 * The mark types defined in a live group (GET_CONVERSATION_MARK_TYPE).
 */
public class GetMarkTypeHandler extends IMBaseHandler<List<String>> {

    public GetMarkTypeHandler(IRequestListener<List<String>> listener) {
        super(IMCMD.GET_CONVERSATION_MARK_TYPE.getValue(), listener);
    }

    public void get(long conversationShortId) {
        GetConversationMarkTypeRequestBody body = new GetConversationMarkTypeRequestBody.Builder()
                .conversation_short_id(conversationShortId)
                .conversation_type(ConversationType.MASS_CHAT.getValue())
                .build();
        sendRequest(new RequestBody.Builder().get_conversation_mark_type_body(body).build());
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // Unlike the mark handlers, success also needs get_conversation_mark_type_body in the
        // response, not just a transport success.
        return item.isSuccess() && item.getResponse().body != null && item.getResponse().body.get_conversation_mark_type_body != null;
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable next) {
        if (isSuccess(item)) {
            // Copied into a new ArrayList so the listener gets its own list, separate from the
            // response object.
            callbackResult(new ArrayList<>(item.getResponse().body.get_conversation_mark_type_body.mark_types));
        } else {
            callbackError(item);
        }
    }
}
