/*
 * Fetches one page of a live group's block list, filtered by a BlockAction, and hands the listener
 * the members with paging data. get records the room id in a field before sending. handleResponse
 * reads that field to convert the raw block_member_list into Member objects for that room.
 * BIMLiveUtils.wrapperMember then wraps them into the result together with has_more and
 * next_cursor.
 */
package com.bytedance.im.live.hanlder;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.model.Member;
import com.bytedance.im.core.proto.BlockAction;
import com.bytedance.im.core.proto.ConversationGetBlockMemberListRequestBody;
import com.bytedance.im.core.proto.ConversationGetBlockMemberListResponseBody;
import com.bytedance.im.core.proto.ConversationType;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.live.api.model.BIMLiveMemberListResult;
import com.bytedance.im.live.utils.BIMLiveUtils;

import java.util.List;

public class GetLiveGroupBlockListHandler extends IMBaseHandler<BIMLiveMemberListResult> {

    /**
     * Room id of the most recent get; it is shared between get and handleResponse, so it always
     * holds the id from the last request made on this instance.
     */
    private long conversationShortId;

    public GetLiveGroupBlockListHandler(IRequestListener<BIMLiveMemberListResult> requestListener) {
        super(IMCMD.CONVERSATION_GET_BLOCK_MEMBER_LIST.getValue(), requestListener);
    }

    public void get(long roomId, long cursor, long limit, BlockAction blockAction) {
        // Set before sendRequest so that the reply is converted against the same room.
        conversationShortId = roomId;
        ConversationGetBlockMemberListRequestBody body = new ConversationGetBlockMemberListRequestBody.Builder().conversation_short_id(roomId)
                .block_action(blockAction).cursor(cursor).conv_type(ConversationType.MASS_CHAT).limit(limit).build();
        sendRequest(new RequestBody.Builder().conversation_get_block_member_list(body).build());
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable complete) {
        if (isSuccess(item)) {
            ConversationGetBlockMemberListResponseBody body = item.getResponse().body.conversation_get_block_member_list;
            List blockedMember = body.block_member_list;
            // The room id is passed as text, for example 9001 becomes "9001".
            List<Member> members = ConvertUtils.convert(conversationShortId + "", blockedMember);
            // has_more and next_cursor from the reply are passed through unchanged for the
            // caller's next get.
            BIMLiveMemberListResult bimLiveMemberListResult = new BIMLiveMemberListResult(BIMLiveUtils.wrapperMember(members), body.has_more, body.next_cursor);
            callbackResult(bimLiveMemberListResult);
        } else {
            callbackError(item);
        }
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // A null block_member_list counts as failure, so the success branch converts the list
        // without its own null check.
        return item != null && item.isSuccess() && item.getResponse() != null
                && item.getResponse().body != null && item.getResponse().body.conversation_get_block_member_list != null
                && item.getResponse().body.conversation_get_block_member_list.block_member_list != null;
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
