/*
 * Sends a message to chosen members of a conversation under SEND_P2P_MESSAGE. It reports only
 * success or failure to a BIMSimpleCallback, with no listener and no local storage of the message.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMSimpleCallback;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.SendMessageRequestBody;

import java.util.List;

/**
 * Sends a peer-to-peer message (SEND_P2P_MESSAGE): delivered to the given members of the
 * conversation and never stored in it.
 */
public class P2PSendHandler extends IMBaseHandler<Boolean> {
    /**
     * May be null; then the outcome is dropped.
     */
    private final BIMSimpleCallback callback;

    public P2PSendHandler(BIMSimpleCallback callback) {
        super(IMCMD.SEND_P2P_MESSAGE.getValue());
        this.callback = callback;
    }

    public void sendP2PMessage(Message msg, Conversation conversation, List<Long> uidList) {
        SendMessageRequestBody body = new SendMessageRequestBody.Builder()
                .conversation_id(conversation.getConversationId())
                .conversation_short_id(conversation.getConversationShortId())
                .conversation_type(conversation.getConversationType())
                .content(msg.getContent())
                .ext(msg.getExt())
                .message_type(msg.getMsgType())
                .client_message_id(msg.getUuid())
                .mentioned_users(uidList)
                .build();
        sendRequest(new RequestBody.Builder().send_message_body(body).build(), msg);
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        return item.isSuccess();
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable next) {
        if (callback == null) return;
        if (isSuccess(item)) {
            callback.onSuccess();
        } else {
            // A server status above zero maps to its common error code. With no response, getCode
            // gives the local error code or -1. A timed-out item has only its status changed by
            // setError, so it ends as BIM_NET_ERROR.
            callback.onFailed(item.getCode() > 0 ? BIMErrorCode.getServerCommonErrorCode(item.getCode()) : BIMErrorCode.BIM_NET_ERROR);
        }
    }
}
