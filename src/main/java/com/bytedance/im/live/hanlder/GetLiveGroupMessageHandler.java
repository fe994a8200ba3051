/*
 * Fetches a live group's messages from a starting index onward and returns the raw MessageBody
 * objects with paging data. get builds a range request from minIndex up to Long.MAX_VALUE in the
 * NEWER direction. handleResponse takes the body out of each returned MessageInfo without
 * converting it, and reports failure as an IMError.
 */
package com.bytedance.im.live.hanlder;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.ConversationType;
import com.bytedance.im.core.proto.GetMessageInfoByIndexV2RangeRequestBody;
import com.bytedance.im.core.proto.GetMessageInfoByIndexV2RangeResponseBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.MessageDirection;
import com.bytedance.im.core.proto.MessageInfo;
import com.bytedance.im.core.proto.MessageStatus;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.live.api.model.BIMLiveMsgBodyListResult;

import java.util.ArrayList;
import java.util.List;

public class GetLiveGroupMessageHandler extends IMBaseHandler<BIMLiveMsgBodyListResult> {

    public GetLiveGroupMessageHandler(IRequestListener<BIMLiveMsgBodyListResult> listener) {
        super(IMCMD.GET_MESSAGE_INFO_BY_INDEX_V2_RANGE.getValue(), listener);
    }

    public void get(long roomId, long minIndex, int limit) {
        GetMessageInfoByIndexV2RangeRequestBody requestBody = new GetMessageInfoByIndexV2RangeRequestBody.Builder()
                .conversation_id( "" + roomId).conversation_type(ConversationType.MASS_CHAT.getValue())
                .conversation_short_id(roomId).min_index_in_conversation_v2(minIndex)
                .max_index_in_conversation_v2(Long.MAX_VALUE).direction(MessageDirection.NEWER).build();
        sendRequest(new RequestBody.Builder().get_message_info_by_index_v2_range_body(requestBody).build());
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable complete) {
        if (isSuccess(item)) {
            GetMessageInfoByIndexV2RangeResponseBody getMessageInfoByIndexV2RangeResponseBody = item.getResponse().body.get_message_info_by_index_v2_range_body;
            List<MessageInfo> infos = getMessageInfoByIndexV2RangeResponseBody.infos;
            List<MessageBody> messageBodies = new ArrayList<>();
            if (infos != null) {
                // Each info contributes its body in server order, so the list length matches
                // infos.
                for (MessageInfo info : infos) {
                    MessageStatus status = info.status;
                    messageBodies.add(info.body);
                }
            }
            // A missing next index becomes 0; has_more is passed through as received.
            long nextIndex = getMessageInfoByIndexV2RangeResponseBody.next_index_in_conversation_v2 == null ? 0 : getMessageInfoByIndexV2RangeResponseBody.next_index_in_conversation_v2;
            callbackResult(new BIMLiveMsgBodyListResult(getMessageInfoByIndexV2RangeResponseBody.has_more, nextIndex, messageBodies));
        } else {
            callbackError(IMError.from(item));
        }
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // The null checks stop at the first missing link, so the success branch can read the range
        // body directly.
        return item != null && item.getResponse() != null && item.isSuccess()
                && item.getResponse().body != null && item.getResponse().body.get_message_info_by_index_v2_range_body != null;
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
