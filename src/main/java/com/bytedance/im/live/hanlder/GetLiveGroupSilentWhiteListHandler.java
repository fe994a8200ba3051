/*
 * Fetches one page of a conversation's block-whitelist members and returns them with has_more and
 * next_cursor for paging. get() passes the conversation id as a string request param.
 * handleResponse reads that param back to tag the converted members, then wraps them through
 * BIMLiveUtils.wrapperMember. Failures are delivered as IMError.from(item).
 */
package com.bytedance.im.live.hanlder;

import com.bytedance.im.core.api.model.BIMMember;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.Member;
import com.bytedance.im.core.proto.GetBlockConversationWhiteMemberListRequestBody;
import com.bytedance.im.core.proto.GetBlockConversationWhiteMemberListResponseBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.live.api.model.BIMLiveMemberListResult;
import com.bytedance.im.live.utils.BIMLiveUtils;

import java.util.List;

public class GetLiveGroupSilentWhiteListHandler extends IMBaseHandler<BIMLiveMemberListResult> {

    public GetLiveGroupSilentWhiteListHandler(
        IRequestListener<BIMLiveMemberListResult> listener) {
        super(IMCMD.GET_BLOCK_CONVERSATION_WHITE_MEMBER_LIST.getValue(), listener);
    }

    public void get(long conversationShortId, long cursor, long limit) {
        // Only negative cursors are clamped, so -3 becomes 0 while 0 and positive values pass
        // unchanged.
        cursor = cursor < 0 ? 0 : cursor;
        GetBlockConversationWhiteMemberListRequestBody body = new GetBlockConversationWhiteMemberListRequestBody.Builder()
            .conversation_short_id(conversationShortId)
            .cursor(cursor)
            .limit(limit)
            .build();
        sendRequest(new RequestBody.Builder()
                .get_block_conversation_white_member_list_request_body(body)
                .build(),
            conversationShortId + "");
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable next) {
        if (isSuccess(item)) {
            GetBlockConversationWhiteMemberListResponseBody body = item.getResponse().body.get_block_conversation_white_member_list_response_body;
            String conversationId = item.getParams()[0] + "";
            // The conversation id read from params is applied to each converted whitelist member.
            List<Member> members = ConvertUtils.convert(conversationId, body.white_member_list);
            List<BIMMember> whiteList = BIMLiveUtils.wrapperMember(members);
            // next_cursor from the response is the cursor for the following get() call.
            BIMLiveMemberListResult listResult = new BIMLiveMemberListResult(whiteList, body.has_more, body.next_cursor);
            callbackResult(listResult);
        } else {
            callbackError(IMError.from(item));
        }
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // Checks item, success flag, response, body and the whitelist response body in order, so
        // handleResponse can read the body without further null checks.
        return item != null && item.isSuccess() && item.getResponse() != null && item.getResponse().body != null &&
            item.getResponse().body.get_block_conversation_white_member_list_response_body != null;
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
