/*
 * Asks the server for the online count of a single conversation through the batch online-count
 * command and returns that count as a Long. get() keeps the id in a field so handleResponse can
 * pick the matching entry out of the returned id-to-count map. Any failure, including a response
 * that lacks this id, reaches the listener through callbackError.
 */
package com.bytedance.im.live.hanlder;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.proto.BatchGetConversationOnlineCountRequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;

import java.util.Collections;
import java.util.Map;

public class GetLiveGroupOnlineCountHandler
    extends IMBaseHandler<Long> {

    public GetLiveGroupOnlineCountHandler(IRequestListener<Long> listener) {
        super(IMCMD.BATCH_GET_CONVERSATION_ONLINE_COUNTS.getValue(), listener);
    }

    /**
     * Set by get() and used as the lookup key in handleResponse. It is shared state, so one
     * outstanding request per instance keeps the lookup correct.
     */
    private long conversationShortId;

    public void get(final long conversationShortId) {
        this.conversationShortId = conversationShortId;
        // The batch body takes a list of ids, so the single id is wrapped in a one-element list.
        BatchGetConversationOnlineCountRequestBody body = new BatchGetConversationOnlineCountRequestBody.Builder()
            .conversation_short_ids(Collections.singletonList(this.conversationShortId))
            .build();
        sendRequest(new RequestBody.Builder()
            .conversation_online_count(body)
            .build());
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable next) {
        if (isSuccess(item)) {
            Map<Long, Long> counts = item.getResponse().body.conversation_online_count_response_body.conversation_online_counts;
            // The answer must contain this conversation's key. For example, a request for 123 that
            // receives {456: 10} goes to callbackError.
            if (counts != null && counts.containsKey(conversationShortId)) {
                callbackResult(counts.get(conversationShortId));
            } else {
                callbackError(item);
            }
        } else {
            callbackError(item);
        }
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // Requires the count map to be non-null, on top of the usual item, response and body
        // checks.
        return item != null && item.getResponse() != null && item.isSuccess()
            && item.getResponse().body != null &&
            item.getResponse().body.conversation_online_count_response_body != null &&
            item.getResponse().body.conversation_online_count_response_body.conversation_online_counts != null;
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
