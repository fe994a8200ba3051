/*
 * Pings a mass-chat conversation and returns the first message in the ping response, if any,
 * paired with the conversation's online count. ping() stores the short id in a field that
 * handleResponse uses only in its log line. Failures go to callbackError as IMError.from(item). A
 * successful ping without messages delivers null instead of a pair.
 */
package com.bytedance.im.live.hanlder;

import android.util.Pair;

import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.ConversationPingRequestBody;
import com.bytedance.im.core.proto.ConversationPingResponseBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.RequestBody;

import java.util.List;
import java.util.Map;

public class PingLiveGroupHandler
    extends IMBaseHandler<Pair<BIMMessage, Long>> {
    private static final String TAG = "PingLiveGroupHandler";
    public PingLiveGroupHandler(
        IRequestListener<Pair<BIMMessage, Long>> requestListener) {
        super(IMCMD.CONVERSATION_PING.getValue(), requestListener);
    }

    /**
     * Used only for logging, so overlapping pings affect only which id the log line shows.
     */
    private long conversationShortId;

    @Override
    protected void handleResponse(RequestItem item, Runnable next) {
        IMLog.i(TAG, "ping handleResponse() conversationShortId:" + conversationShortId + " isSuccess: " + isSuccess(item));
        if (isSuccess(item)) {
            ConversationPingResponseBody
                responseBody = item.getResponse().body.conversation_ping;
            List<MessageBody> messageBodies = responseBody.messages;
            if (messageBodies == null || messageBodies.isEmpty()) {
                // With no messages the listener gets null, and the response's online_count is not
                // delivered.
                callbackResult(null);
            } else {
                // Only the first message is used, and any later messages in the response are
                // ignored.
                MessageBody body = messageBodies.get(0);
                Map<String, String> ext = body.ext;
                // The client message id is taken from the ext entry under "s:client_message_id".
                // It is null when ext is missing or lacks that key.
                String cuuid = ext != null && ext.containsKey("s:client_message_id") ? body.ext.get("s:client_message_id") : null;
                Message message =
                    ConvertUtils.convert(cuuid, null, body, false, true);
                // The pair's second value is the response's online_count.
                callbackResult(new Pair<BIMMessage, Long>(new BIMMessage(message), responseBody.online_count));
            }
        } else {
            callbackError(IMError.from(item));
        }
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        return item != null && item.isSuccess() && item.getResponse() != null && item.getResponse().body != null
            && item.getResponse().body.conversation_ping != null;
    }

    public void ping(long conversationShortId) {
        this.conversationShortId = conversationShortId;
        IMLog.i(TAG, "ping start() conversationShortId:" + conversationShortId);
        ConversationPingRequestBody body = new ConversationPingRequestBody.Builder()
            .conversation_short_id(conversationShortId)
            .build();
        sendRequest(new RequestBody.Builder().conversation_ping(body).build());
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
