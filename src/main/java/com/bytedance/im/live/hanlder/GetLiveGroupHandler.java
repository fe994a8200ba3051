/*
 * Looks up one live group's conversation info by its numeric id and returns it to the listener as
 * a BIMConversation. get sends the id in both string and short form, with the mass chat type.
 * handleResponse converts the returned ConversationInfoV2, or otherwise reports an IMError built
 * from the request item.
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
import com.bytedance.im.core.proto.GetConversationInfoV2RequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;

public class GetLiveGroupHandler extends IMBaseHandler<BIMConversation> {

    public GetLiveGroupHandler(IRequestListener<BIMConversation> listener) {
        super(IMCMD.GET_CONVERSATION_INFO_V2.getValue(), listener);
    }

    public void get(long conversationId) {
        GetConversationInfoV2RequestBody getConversationInfoV2RequestBody = new GetConversationInfoV2RequestBody.Builder()
                .conversation_id(conversationId + "").conversation_short_id(conversationId)
                .conversation_type(ConversationType.MASS_CHAT.getValue()).build();
        sendRequest(new RequestBody.Builder().get_conversation_info_v2_body(getConversationInfoV2RequestBody).build());
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable complete) {
        if (isSuccess(item)) {
            ConversationInfoV2 conversationInfoV2 = item.getResponse().body.get_conversation_info_v2_body.conversation_info;
            // Converted with 0 and null for the first two arguments and 0 as the time, unlike the
            // create path, which passes the reply's inbox type and the current time.
            Conversation conversation = ConvertUtils.convert(0, null, conversationInfoV2, 0);
            callbackResult(new BIMConversation(conversation));
        } else {
            callbackError(IMError.from(item));
        }
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // The checks run left to right, so a null item or response stops evaluation before any
        // body field is read.
        return item != null && item.getResponse() != null && item.isSuccess()
                && item.getResponse().body != null
                && item.getResponse().body.get_conversation_info_v2_body.conversation_info != null;
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
