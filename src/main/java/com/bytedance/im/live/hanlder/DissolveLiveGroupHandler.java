/*
 * Asks the server to dissolve a live group given its numeric id, and reports true to the listener
 * when the request succeeds. The same number fills conversation_id as text and
 * conversation_short_id as a number, and the type is fixed to mass chat.
 */
package com.bytedance.im.live.hanlder;

import com.bytedance.im.core.client.IMEnum;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.proto.DissolveConversationRequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;

public class DissolveLiveGroupHandler extends IMBaseHandler<Boolean> {

    public DissolveLiveGroupHandler(IRequestListener<Boolean> requestListener) {
        super(IMCMD.DISSOLVE_CONVERSATION.getValue(), requestListener);
    }

    public void dissolve(long liveId) {
        long tempCid = liveId;
        // For example, liveId 42 becomes conversation_id "42" and conversation_short_id 42.
        String conversationId = tempCid + "";
        DissolveConversationRequestBody body = new DissolveConversationRequestBody.Builder().conversation_id(conversationId)
                .conversation_short_id(tempCid).conversation_type(IMEnum.ConversationType.MASS_CHAT)
                .build();
        // conversationId is passed along as an extra request parameter after the body and the null
        // callback.
        sendRequest(0, new RequestBody.Builder().dissolve_conversation_body(body).build(), null, conversationId);
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable complete) {
        if (isSuccess(item)) {
            callbackResult(true);
        } else {
            callbackError(item);
            complete.run();
        }
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // Success depends only on the transport result; the reply body is not inspected.
        return item != null && item.isSuccess();
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
