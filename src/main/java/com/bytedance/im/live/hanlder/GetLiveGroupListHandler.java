/*
 * Fetches a page of mass-chat conversations under a chosen list policy and returns them to the
 * listener as BIMConversation objects with paging data. getLiveGroupList clamps the cursor and
 * sends a GET_CONVERSATION_LIST request. handleResponse converts each ConversationInfoV2 in the
 * reply and passes on the server's next_cursor and has_more. Failures are reported as an IMError
 * built from the request item.
 */
package com.bytedance.im.live.hanlder;

import com.bytedance.im.core.api.model.BIMConversation;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.ConversationInfoV2;
import com.bytedance.im.core.proto.ConversationType;
import com.bytedance.im.core.proto.ConversationsListPolicy;
import com.bytedance.im.core.proto.ConversationsListRequestBody;
import com.bytedance.im.core.proto.ConversationsListResponseBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.live.api.model.BIMLiveGroupListResult;

import java.util.ArrayList;
import java.util.List;

public class GetLiveGroupListHandler extends IMBaseHandler<BIMLiveGroupListResult> {

    public GetLiveGroupListHandler(IRequestListener<BIMLiveGroupListResult> listener) {
        super(IMCMD.GET_CONVERSATION_LIST.getValue(), listener);
    }

    public void getLiveGroupList(long cursor, int limit, ConversationsListPolicy conversationsListPolicy) {
        ConversationsListRequestBody body = new ConversationsListRequestBody.Builder()
                .conv_type(ConversationType.MASS_CHAT).policy(conversationsListPolicy)
                .cursor(cursor > 0 ? cursor : 0).limit((long) limit).build();
        RequestBody requestBody = new RequestBody.Builder().conversations_list_body(body).build();
        sendRequest(requestBody);
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable complete) {
        if (isSuccess(item)) {
            ConversationsListResponseBody conversationsListResponseBody = item.getResponse().body.conversations_list_body;
            List<ConversationInfoV2> conversationInfoV2s = conversationsListResponseBody.conversation_v2_list;
            boolean hasMore = conversationsListResponseBody.has_more;
            long nextCursor = conversationsListResponseBody.next_cursor;
            List<BIMConversation> resList = new ArrayList<>();
            // A null conversation list gives an empty page that still carries the paging values.
            if (conversationInfoV2s != null) {
                for (ConversationInfoV2 info : conversationInfoV2s) {
                    // Each entry is converted with 0 and null for the first two arguments and 0 as
                    // the time, the same way GetLiveGroupHandler converts a single entry.
                    Conversation conversation = ConvertUtils.convert(0, null, info, 0);
                    resList.add(new BIMConversation(conversation));
                }
            }
            // Note the argument order expected by BIMLiveGroupListResult: list, then cursor, then
            // has-more.
            callbackResult(new BIMLiveGroupListResult(resList, nextCursor, hasMore));
        } else {
            callbackError(IMError.from(item));
        }
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // Only conversations_list_body is required, so an empty or null conversation list still
        // counts as success.
        return item != null && item.getResponse() != null && item.isSuccess()
                && item.getResponse().body.conversations_list_body != null;
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
