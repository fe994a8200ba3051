/*
 * Removes the listed users from a mass-chat conversation and reports true to the listener when the
 * server answers OP_SUCCEED. remove() sends the conversation's string id and short id plus the
 * user list, and attaches the short id and list as request params. The listener only ever receives
 * true or an error, never false.
 */
package com.bytedance.im.live.hanlder;

import com.bytedance.im.core.client.IMEnum;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.proto.ConversationOperationStatus;
import com.bytedance.im.core.proto.ConversationRemoveParticipantsRequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;

import java.util.List;

public class RemoveLiveGroupHandler
    extends IMBaseHandler<Boolean> {

    public RemoveLiveGroupHandler(IRequestListener<Boolean> listener) {
        super(IMCMD.REMOVE_CONVERSATION_PARTICIPANTS.getValue(), listener);
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable next) {
        // Any failure of isSuccess, including a null item or a non-success status, reports the
        // item through callbackError.
        if (!isSuccess(item)) {
            callbackError(item);
        } else {
            callbackResult(true);
        }
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // The status must be present and equal OP_SUCCEED. Other status values count as failure.
        return item != null && item.isSuccess() && item.getResponse().body != null
            && item.getResponse().body.conversation_remove_participants_body != null
            && item.getResponse().body.conversation_remove_participants_body.status != null
            && item.getResponse().body.conversation_remove_participants_body.status.intValue() == ConversationOperationStatus.OP_SUCCEED.getValue();
    }

    /**
     * removeUsers is sent as the body's participants and also attached as the second request
     * param.
     */
    public long remove(long conversationShortId, List<Long> removeUsers) {
        // The conversation id is the decimal string of the short id, for example 123 becomes
        // "123".
        String conversationId = conversationShortId + "";
        ConversationRemoveParticipantsRequestBody body =
            new ConversationRemoveParticipantsRequestBody.Builder()
                .conversation_id(conversationId)
                .conversation_short_id(conversationShortId)
                .conversation_type(IMEnum.ConversationType.MASS_CHAT)
                .participants(removeUsers)
                .build();

        // The value returned by sendRequest is handed back to the caller as seqId.
        long seqId = sendRequest(0, new RequestBody.Builder()
                .conversation_remove_participants_body(body)
                .build(),
            null, conversationShortId, removeUsers);

        return seqId;
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
