/*
 * Builds one MARK_MESSAGE_READ request from a list of messages and, once the server accepts it,
 * tags each of those messages in its local ext and writes it back through IMMsgDao. mark()
 * collects the server ids and passes the matching Message objects as the request's first param;
 * handleResponse reads that list back to tag them.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MarkMessageReadRequestBody;
import com.bytedance.im.core.proto.RequestBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends read receipts for messages of one conversation (MARK_MESSAGE_READ). Once the server
 * accepts them each message is marked as having its receipt sent.
 */
public class MarkMessageReadHandler extends IMBaseHandler<Boolean> {

    public MarkMessageReadHandler(IRequestListener<Boolean> listener) {
        super(IMCMD.MARK_MESSAGE_READ.getValue(), listener);
    }

    public void mark(List<BIMMessage> messages) {
        // Null or empty input returns without sending a request, so the listener is never called.
        if (messages == null || messages.isEmpty()) return;
        // The conversation fields come from the first message, even if that message has no server
        // id; the request names only this one conversation.
        Message first = messages.get(0).getMessage();
        List<Long> ids = new ArrayList<>();
        List<Message> list = new ArrayList<>();
        for (BIMMessage message : messages) {
            // Messages without a server id are skipped. For server ids 5, 0 and 7, the request
            // carries [5, 7] and only those two messages are tagged.
            if (message.getServerMsgId() > 0) {
                ids.add(message.getServerMsgId());
                list.add(message.getMessage());
            }
        }
        MarkMessageReadRequestBody body = new MarkMessageReadRequestBody.Builder()
                .conversation_short_id(first.getConversationShortId())
                .conversation_type(first.getConversationType())
                .message_ids(ids)
                .build();
        sendRequest(new RequestBody.Builder().mark_message_read_body(body).build(), list);
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        return item.isSuccess();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void handleResponse(RequestItem item, Runnable next) {
        if (!isSuccess(item)) {
            callbackError(item);
            return;
        }
        for (Message message : (List<Message>) item.getParams()[0]) {
            message.addLocalExt("s:read_receipt_sent", "1");
            IMMsgDao.insertOrUpdate(message);
        }
        callbackResult(Boolean.TRUE);
    }
}
