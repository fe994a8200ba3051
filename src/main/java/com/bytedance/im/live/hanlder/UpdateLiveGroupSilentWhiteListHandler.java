/*
 * Adds users to or removes them from a mass-chat conversation's silence white list in one
 * BATCH_UPDATE_BLOCK_CONVERSATION_WHITE_MEMBER_LIST request. updateWhiteList sends the user ids
 * with the caller's action; handleResponse reports TRUE when the request succeeded and the reply
 * has a body, otherwise an IMError built from the request item, and then runs done.
 */
package com.bytedance.im.live.hanlder;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.BatchUpdateBlockConversationWhiteMemberListRequestBody;
import com.bytedance.im.core.proto.ConversationType;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.updateBlockConversationWhiteMemberListAction;

import java.util.List;

public class UpdateLiveGroupSilentWhiteListHandler extends IMBaseHandler<Boolean> {

    public UpdateLiveGroupSilentWhiteListHandler(IRequestListener<Boolean> listener) {
        super(IMCMD.BATCH_UPDATE_BLOCK_CONVERSATION_WHITE_MEMBER_LIST.getValue(), listener);
    }

    @Override
    protected void handleResponse(RequestItem requestItem, Runnable done) {
        // TRUE is the only result value; an unsuccessful reply never produces FALSE.
        if (isSuccess(requestItem)) {
            callbackResult(Boolean.TRUE);
        } else {
            // Converts the request item to an IMError first, where the other live handlers here
            // pass the request item itself.
            callbackError(IMError.from(requestItem));
        }
        done.run();
    }

    @Override
    protected boolean isSuccess(RequestItem requestItem) {
        // Only a non-null response body is required, not any particular sub-body, so any
        // successful reply with a body counts as success.
        return requestItem != null && requestItem.isSuccess() && requestItem.getResponse() != null &&
                requestItem.getResponse().body != null;
    }

    /**
     * Only the short id identifies the conversation here; the request carries no conversation_id
     * string, and the action decides whether the ids are added or removed.
     */
    public void updateWhiteList(long convShortId, List<Long> userIds, updateBlockConversationWhiteMemberListAction action) {
        BatchUpdateBlockConversationWhiteMemberListRequestBody body = new BatchUpdateBlockConversationWhiteMemberListRequestBody.Builder()
                .conversation_type(ConversationType.MASS_CHAT.getValue())
                .conv_short_id(convShortId)
                .user_ids(userIds)
                .update_action(action)
                .build();
        RequestBody requestBody = new RequestBody.Builder()
                .batch_update_block_conversation_white_member_list_request_body(body)
                .build();
        sendRequest(requestBody);
    }

    /**
     * Forces HTTP transport for this command through the base handler's forceHttp hook.
     */
    @Override
    protected boolean forceHttp() {
        return true;
    }
}
