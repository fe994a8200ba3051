/*
 * Silences or unsilences a whole mass-chat conversation through BLOCK_CONVERSATION. setSilent
 * builds and sends the request; handleResponse reports TRUE when the reply carries a
 * block_conversation_body and otherwise passes the request item to callbackError.
 */
package com.bytedance.im.live.hanlder;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.proto.BlockConversationRequestBody;
import com.bytedance.im.core.proto.BlockStatus;
import com.bytedance.im.core.proto.ConversationType;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;

public class SilentLiveGroupHandler extends IMBaseHandler<Boolean> {

    public SilentLiveGroupHandler(IRequestListener<Boolean> listener) {
        super(IMCMD.BLOCK_CONVERSATION.getValue(), listener);
    }

    @Override
    protected void handleResponse(RequestItem requestItem, Runnable done) {
        // The result is only ever TRUE; an unsuccessful reply never yields FALSE, it goes to
        // callbackError.
        if (requestItem.isSuccess() && isSuccess(requestItem)) {
            callbackResult(Boolean.TRUE);
        } else {
            callbackError(requestItem);
            done.run();
        }
    }

    @Override
    protected boolean isSuccess(RequestItem requestItem) {
        return requestItem != null && requestItem.isSuccess() && requestItem.getResponse() != null &&
                requestItem.getResponse().body != null && requestItem.getResponse().body.block_conversation_body != null;
    }

    /**
     * isNeedToSilent picks BLOCK or UNBLOCK, and the short id is also sent as its decimal string,
     * so 8123 becomes conversation_id "8123".
     */
    public void setSilent(boolean block_normal_only, boolean isNeedToSilent, long convShortId) {
        BlockConversationRequestBody body = new BlockConversationRequestBody.Builder().block_normal_only(block_normal_only)
                .block_status(isNeedToSilent ? BlockStatus.BLOCK : BlockStatus.UNBLOCK)
                .conv_short_id(convShortId)
                .conversation_id(convShortId + "")
                .conversation_type(ConversationType.MASS_CHAT.getValue())
                .build();

        RequestBody requestBody = new RequestBody.Builder()
                .block_conversation_body(body)
                .build();
        sendRequest(requestBody);
    }

    /**
     * Forces HTTP transport for every request this handler sends, through the base handler's
     * forceHttp hook.
     */
    @Override
    protected boolean forceHttp() {
        return true;
    }
}
