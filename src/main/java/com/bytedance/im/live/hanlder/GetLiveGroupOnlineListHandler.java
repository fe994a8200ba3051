/*
 * Pages through the online participants of a mass-chat conversation by cursor and returns one page
 * of wrapped members with has_more and next_cursor. Both load overloads build the same request,
 * one of them adding a mark type, and pass conversationShortId and cursor as request params.
 * handleResponse reads the first param back as the conversation id, so no instance field is
 * needed. After each response, success or failure, next.run() is invoked.
 */
package com.bytedance.im.live.hanlder;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.model.Member;
import com.bytedance.im.core.proto.ConversationOnlineParticipantsRequestBody;
import com.bytedance.im.core.proto.ConversationOnlineParticipantsResponseBody;
import com.bytedance.im.core.proto.ConversationType;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.live.api.model.BIMLiveMemberListResult;
import com.bytedance.im.live.utils.BIMLiveUtils;

import java.util.List;

public class GetLiveGroupOnlineListHandler
    extends IMBaseHandler<BIMLiveMemberListResult> {

    /**
     * Takes the command value from the caller and registers no listener, unlike the other
     * constructor, which fixes the online-participants command.
     */
    public GetLiveGroupOnlineListHandler(int command) {
        super(command);
    }

    public GetLiveGroupOnlineListHandler(IRequestListener<BIMLiveMemberListResult> listener) {
        super(IMCMD.CONVERSATION_ONLINE_PARTICIPANTS.getValue(), listener);
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable next) {
        // A failure of either the item's own success flag or the full check in isSuccess sends the
        // item to callbackError.
        if (!item.isSuccess() || !isSuccess(item)) {
            callbackError(item);
        } else {
            ConversationOnlineParticipantsResponseBody body =
                item.getResponse().body.conversation_online_participants;

            // getParams()[0] is the conversationShortId that load passed to sendRequest,
            // concatenated into a string (789 becomes "789").
            List<Member> members = ConvertUtils.convert("" + item.getParams()[0], body.online_participants);
            // The response's next_cursor is the value a caller passes as cursor to the next load
            // call for the following page.
            BIMLiveMemberListResult listResult = new BIMLiveMemberListResult(BIMLiveUtils.wrapperMember(members), body.has_more, body.next_cursor);
            callbackResult(listResult);
        }
        // Runs after both branches, so the continuation is never skipped when a response fails.
        next.run();
    }

    @Override
    protected boolean isSuccess(final RequestItem item) {
        return item != null && item.isSuccess() && item.getResponse() != null
            && item.getResponse().body != null
            && item.getResponse().body.conversation_online_participants != null
            && item.getResponse().body.conversation_online_participants.online_participants != null;
    }

    /**
     * Returns whatever sendRequest returns for this request.
     */
    public long load(long conversationShortId, long cursor, long limit) {
        // Zero and negative cursors both start from the first page. For example, -5 becomes 0.
        if (cursor <= 0) {
            cursor = 0;
        }
        ConversationOnlineParticipantsRequestBody body =
            new ConversationOnlineParticipantsRequestBody.Builder()
                .conversation_short_id(conversationShortId)
                .conv_type(ConversationType.MASS_CHAT.getValue())
                .limit(limit)
                .cursor(cursor)
                .build();

        // The trailing conversationShortId and cursor become the item's params, and handleResponse
        // reads index 0 of them.
        return sendRequest(0, new RequestBody.Builder()
                .conversation_online_participants(body)
                .build(), null, conversationShortId, cursor);
    }

    /**
     * Builds the same request as the three-argument load, plus mark_type set to groupAnchorType.
     */
    public long load(long conversationShortId, long cursor, long limit, String groupAnchorType) {
        if (cursor <= 0) {
            cursor = 0;
        }
        ConversationOnlineParticipantsRequestBody body =
            new ConversationOnlineParticipantsRequestBody.Builder()
                .conversation_short_id(conversationShortId)
                .conv_type(ConversationType.MASS_CHAT.getValue())
                .limit(limit)
                .cursor(cursor)
                .mark_type(groupAnchorType)
                .build();

        return sendRequest(0, new RequestBody.Builder()
            .conversation_online_participants(body)
            .build(), null, conversationShortId, cursor);
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
