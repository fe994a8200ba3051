/*
 * Joins a mass-chat conversation by sending an add-participants request and returns the server's
 * conversation together with an index from the response. The request carries either just the
 * current user's id or one participant built from MemberUpdateInfo (alias, avatar, uid, ext). The
 * two-argument join overloads both delegate to the three-argument one. A response counts as
 * success only when its status is OP_SUCCEED, it carries a conversation, and it lists no failed
 * participants. next.run() follows every response.
 */
package com.bytedance.im.live.hanlder;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.model.BIMConversation;
import com.bytedance.im.core.client.IMEnum;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.proto.ConversationAddParticipantsRequestBody;
import com.bytedance.im.core.proto.ConversationAddParticipantsResponseBody;
import com.bytedance.im.core.proto.ConversationOperationStatus;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.Participant;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.live.api.model.MemberUpdateInfo;

import java.util.ArrayList;
import java.util.List;

public class JoinLiveGroupHandler
    extends IMBaseHandler<JoinLiveGroupHandler.JoinResult> {

    public JoinLiveGroupHandler(IRequestListener<JoinResult> listener) {
        super(IMCMD.ADD_CONVERSATION_PARTICIPANTS.getValue(), listener);
    }

    /**
     * Carries the joined conversation and now_last_conversation_index from the response.
     */
    public static class JoinResult {
        private BIMConversation conversation;
        private long oldestIndexV2;

        public JoinResult(BIMConversation conversation, Long oldestIndexV2) {
            this.conversation = conversation;
            // A null Long is not unboxed, because that would throw NullPointerException.
            // oldestIndexV2 then stays at its default of 0.
            if (oldestIndexV2 != null) {
                this.oldestIndexV2 = oldestIndexV2;
            }
        }

        public BIMConversation getConversation() {
            return conversation;
        }

        public long getOldestIndexV2() {
            return oldestIndexV2;
        }
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable next) {
        // The item's own failure and a body that fails isSuccess both go to callbackError.
        if (!item.isSuccess() || !isSuccess(item)) {
            callbackError(item);
        } else {
            ConversationAddParticipantsResponseBody body =
                item.getResponse().body.conversation_add_participants_body;

            List<Long> failedUserList = body.failed_participants;
            // Any listed failed participant turns the response into an error even when its status
            // is OP_SUCCEED. For example, failed_participants [42] goes to callbackError.
            if (failedUserList != null && !failedUserList.isEmpty()) {
                callbackError(item);
            } else {

                // Converts the server conversation carried in the response body into the local
                // Conversation model.
                Conversation conversation =
                    ConvertUtils.convert(0, null, body.conversation, 0L);

                // The item is passed along with the result to callbackResult.
                callbackResult(new JoinResult(new BIMConversation(conversation),
                    body.now_last_conversation_index), item);
            }
        }
        next.run();
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // The status must equal OP_SUCCEED and a conversation must be present. The join result is
        // built from that conversation.
        return item.getResponse().body != null &&
            item.getResponse().body.conversation_add_participants_body != null
            && item.getResponse().body.conversation_add_participants_body.status != null
            && item.getResponse().body.conversation_add_participants_body.status.intValue() == ConversationOperationStatus.OP_SUCCEED.getValue()
            && item.getResponse().body.conversation_add_participants_body.conversation != null;
    }

    /**
     * A null MemberUpdateInfo makes the request list only the current user's id.
     */
    public long join(long conversationShortId, boolean isDropReconnect) {
        return join(conversationShortId, isDropReconnect, null);
    }

    public long join(long conversationShortId, boolean isDropReconnect, MemberUpdateInfo memberUpdateInfo) {
        // The decimal string of the short id (123 becomes "123") is used both as the body's
        // conversation_id and as the request param.
        String conversationId = conversationShortId + "";
        ConversationAddParticipantsRequestBody.Builder bodyBuilder =
            new ConversationAddParticipantsRequestBody.Builder()
                .conversation_id(conversationId)
                .conversation_short_id(conversationShortId)
                .conversation_type(IMEnum.ConversationType.MASS_CHAT)
                .is_drop_reconnect(isDropReconnect);
        // Exactly one of participants or participant_member_infos is set. Ids are used when no
        // profile is given, and a single full Participant otherwise.
        if (memberUpdateInfo == null) {
            List<Long> participants = new ArrayList<>();
            // The id comes from BIMClient's current user, so this path always joins the logged-in
            // user.
            participants.add(BIMClient.getInstance().getCurrentUserID());
            bodyBuilder.participants(participants);
        } else {
            List<Participant> memberInfoslist = new ArrayList<>();
            memberInfoslist.add(
                new Participant.Builder()
                    .alias(memberUpdateInfo.getAlias())
                    .avatar_url(memberUpdateInfo.getAvatarUrl())
                    .user_id(Long.valueOf(memberUpdateInfo.getUid()))
                    .ext(memberUpdateInfo.getExt())
                    .build()
            );
            bodyBuilder.participant_member_infos(memberInfoslist);
        }

        ConversationAddParticipantsRequestBody body = bodyBuilder.build();
        // The value returned by sendRequest is returned to the caller as seqId.
        long seqId = sendRequest(0, new RequestBody.Builder()
                .conversation_add_participants_body(body)
                .build(),
            null, conversationId);

        return seqId;
    }


    /**
     * Equivalent to join with isDropReconnect set to false.
     */
    public long join(long conversationShortId, MemberUpdateInfo memberUpdateInfo) {
        return join(conversationShortId, false, memberUpdateInfo);
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }

}
