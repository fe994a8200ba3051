/*
 * Fetches one page of a live group's participants and returns them as a BIMLiveMemberListResult.
 * get passes the group id to sendRequest as an extra parameter. handleResponse reads that id back
 * from the request item's params to convert the participants for that group, so no per-request
 * state lives in a field.
 */
package com.bytedance.im.live.hanlder;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.Member;
import com.bytedance.im.core.proto.ConversationParticipantsListRequestBody;
import com.bytedance.im.core.proto.ConversationType;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.ParticipantsPage;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.live.api.model.BIMLiveMemberListResult;
import com.bytedance.im.live.utils.BIMLiveUtils;

import java.util.List;

public class GetLiveGroupMemberListHandler extends IMBaseHandler<BIMLiveMemberListResult> {

    public GetLiveGroupMemberListHandler(IRequestListener<BIMLiveMemberListResult> listener) {
        super(IMCMD.CONVERSATION_PARTICIPANTS_LIST.getValue(), listener);
    }

    public long get(long owner, long cursor, int limit) {
        // A negative cursor is sent as 0, for example -3 becomes 0; zero and positive cursors pass
        // unchanged.
        long tempCursor = cursor < 0 ? 0 : cursor;
        ConversationParticipantsListRequestBody body = new ConversationParticipantsListRequestBody.Builder()
                .conversation_id(owner + "").conversation_short_id(owner)
                .conversation_type(ConversationType.MASS_CHAT.getValue()).cursor(tempCursor).limit(limit).build();
        // owner must stay the first extra parameter, because handleResponse reads params[0] and
        // casts it to Long; the return is whatever sendRequest yields.
        return sendRequest(new RequestBody.Builder().conversation_participants_body(body).build(), owner);
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable complete) {
        if (isSuccess(item)) {
            ParticipantsPage participantsPage = item.getResponse().body.conversation_participants_body.participants_page;
            // The boxed Long is joined into the group id text, for example 55 becomes "55".
            List<Member> members = ConvertUtils.convert((Long) item.getParams()[0] + "", participantsPage.participants);
            callbackResult(new BIMLiveMemberListResult(BIMLiveUtils.wrapperMember(members),
                    participantsPage.has_more, participantsPage.cursor));
        } else {
            callbackError(IMError.from(item));
        }
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // participants_page must be present, so the success branch reads it without further
        // checks.
        return item != null
                && item.isSuccess()
                && item.getResponse() != null
                && item.getResponse().body != null
                && item.getResponse().body.conversation_participants_body != null
                && item.getResponse().body.conversation_participants_body.participants_page != null;
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
