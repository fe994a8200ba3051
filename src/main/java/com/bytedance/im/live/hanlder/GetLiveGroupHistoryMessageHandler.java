/*
 * Fetches a page of a live group's messages in the OLDER direction and hands the listener
 * BIMMessage objects with paging data. getHistory uses the room id as both the string and the
 * short conversation id and sends minIndex and limit as given. handleResponse fills in defaults
 * for missing paging fields and converts each message body through BIMLiveUtils.convert. On
 * failure it reports an IMError built from the request item.
 */
package com.bytedance.im.live.hanlder;

import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.ConversationType;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MassConversationMessageWithoutCommandRequestBody;
import com.bytedance.im.core.proto.MassConversationMessageWithoutCommandResponseBody;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.MessageDirection;
import com.bytedance.im.core.proto.MessageInfo;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.live.api.model.BIMLiveMessageListResult;
import com.bytedance.im.live.utils.BIMLiveUtils;

import java.util.ArrayList;
import java.util.List;

public class GetLiveGroupHistoryMessageHandler extends IMBaseHandler<BIMLiveMessageListResult> {

    public GetLiveGroupHistoryMessageHandler(IRequestListener<BIMLiveMessageListResult> listener) {
        super(IMCMD.MASS_CONVERSATION_MESSAGE_WITHOUT_COMMAND.getValue(), listener);
    }

    public void getHistory(long roomId, long minIndex, long limit) {
        MassConversationMessageWithoutCommandRequestBody requestBody = new MassConversationMessageWithoutCommandRequestBody.Builder()
                .conversation_id(roomId + "").conversation_short_id(roomId)
                .conversation_type(ConversationType.MASS_CHAT.getValue())
                .index_in_conversation_v2(minIndex).direction(MessageDirection.OLDER).limit(limit).build();
        sendRequest(new RequestBody.Builder().mass_messages_without_command_request_body(requestBody).build());
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable complete) {
        if (isSuccess(item)) {
            MassConversationMessageWithoutCommandResponseBody massConversationMessageWithoutCommandResponseBody = item.getResponse().body.mass_message_without_command_response_body;
            // These boxed fields may be null: a missing has_more reads as false and a missing next
            // index as 0, so unboxing never throws.
            boolean hasMore = massConversationMessageWithoutCommandResponseBody.has_more == null ? false : massConversationMessageWithoutCommandResponseBody.has_more;
            long nextIndex = massConversationMessageWithoutCommandResponseBody.next_index_in_conversation_v2 == null ? 0 : massConversationMessageWithoutCommandResponseBody.next_index_in_conversation_v2;
            List<MessageInfo> infos = massConversationMessageWithoutCommandResponseBody.infos;
            List<BIMMessage> resList = new ArrayList<>();
            // A null infos list yields an empty message list rather than a failure.
            if (infos != null) {
                for (MessageInfo info : infos) {
                    MessageBody body = info.body;
                    // Entries without a body are skipped, so the result can be shorter than infos;
                    // for example, three infos with one null body give two messages.
                    if (body != null) {
                        resList.add(BIMLiveUtils.convert(body));
                    }
                }
            }
            callbackResult(new BIMLiveMessageListResult(hasMore, nextIndex, resList));
        } else {
            callbackError(IMError.from(item));
        }
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // Only the response body wrapper is required; infos and the paging fields may be null and
        // are handled above.
        return item != null && item.isSuccess()
                && item.getResponse() != null && item.getResponse().body != null
                && item.getResponse().body.mass_message_without_command_response_body != null;
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
