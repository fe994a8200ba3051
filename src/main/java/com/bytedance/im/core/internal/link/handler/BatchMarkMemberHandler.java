/*
 * Sends one batch request that adds or removes mark types on a list of live group members, always
 * as a MASS_CHAT conversation, and reports the members the server could not change. mark builds
 * the request body and sends it. The answer comes back through handleResponse, which turns the
 * server's failed_uids map into a list for the listener.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.proto.BatchMarkMemberRequestBody;
import com.bytedance.im.core.proto.ConversationType;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MarkAction;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.live.api.enmus.BIMLiveGroupMarkTypeAction;
import com.bytedance.im.live.api.model.BIMLiveGroupMarkMemberFailedInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adds or removes mark types on members of a live group (BATCH_MARK_MEMBER); the answer lists
 * the members it could not change.
 */
public class BatchMarkMemberHandler extends IMBaseHandler<List<BIMLiveGroupMarkMemberFailedInfo>> {

    public BatchMarkMemberHandler(IRequestListener<List<BIMLiveGroupMarkMemberFailedInfo>> listener) {
        super(IMCMD.BATCH_MARK_MEMBER.getValue(), listener);
    }

    /**
     * The action is carried over by its numeric value, so BIMLiveGroupMarkTypeAction and
     * MarkAction must share values; uids and markTypes go into the body as given.
     */
    public void mark(long conversationShortId, List<Long> uids, List<String> markTypes, BIMLiveGroupMarkTypeAction action) {
        BatchMarkMemberRequestBody body = new BatchMarkMemberRequestBody.Builder()
                .conversation_short_id(conversationShortId)
                .conversation_type(ConversationType.MASS_CHAT.getValue())
                .uids(uids)
                .mark_types(markTypes)
                .mark_action(MarkAction.fromValue(action.getValue()))
                .build();
        sendRequest(new RequestBody.Builder().batch_mark_member_body(body).build());
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // Only the transport result counts here, so a response without a batch body still
        // succeeds.
        return item.isSuccess();
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable next) {
        if (!isSuccess(item)) {
            callbackError(item);
            return;
        }
        List<BIMLiveGroupMarkMemberFailedInfo> failed = new ArrayList<>();
        // With no body or no batch body the listener still gets onSuccess with an empty list.
        // Otherwise each map entry becomes one failed info made of the uid key and its Integer
        // code, in the map's iteration order.
        if (item.getResponse().body != null && item.getResponse().body.batch_mark_member_body != null) {
            for (Map.Entry<Long, Integer> entry : item.getResponse().body.batch_mark_member_body.failed_uids.entrySet()) {
                failed.add(new BIMLiveGroupMarkMemberFailedInfo(entry.getKey(), entry.getValue()));
            }
        }
        callbackResult(failed);
    }
}
