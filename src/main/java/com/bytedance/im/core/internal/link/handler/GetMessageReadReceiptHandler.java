/*
 * Asks the server for the read and unread users of a list of messages and maps each answer back to
 * its message. get collects the server ids and a map from server id to Message, then sends the map
 * along as params[0]. handleResponse reads the map back and builds one receipt for each answered
 * id it holds.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.core.api.model.BIMMessageReadReceipt;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.GetMessageReadReceiptRequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageRead;
import com.bytedance.im.core.proto.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks who has read the given messages of one conversation (GET_MESSAGE_READ_RECEIPT).
 */
public class GetMessageReadReceiptHandler extends IMBaseHandler<List<BIMMessageReadReceipt>> {

    public GetMessageReadReceiptHandler(IRequestListener<List<BIMMessageReadReceipt>> listener) {
        super(IMCMD.GET_MESSAGE_READ_RECEIPT.getValue(), listener);
    }

    public void get(List<BIMMessage> messages) {
        // Null or empty input returns without sending, so the listener gets no call at all.
        if (messages == null || messages.isEmpty()) return;
        // The conversation short id and type come from the first message only; every message is
        // taken to be in that conversation.
        Message first = messages.get(0).getMessage();
        List<Long> ids = new ArrayList<>();
        Map<Long, Message> byId = new HashMap<>();
        for (BIMMessage message : messages) {
            // Messages without a server id yet (zero or less) are left out of both the id list and
            // the map. For example, server ids 5, 0 and 7 send [5, 7]. A repeated id is sent
            // twice, and the map keeps the last message with it.
            if (message.getServerMsgId() > 0) {
                ids.add(message.getServerMsgId());
                byId.put(message.getServerMsgId(), message.getMessage());
            }
        }
        GetMessageReadReceiptRequestBody body = new GetMessageReadReceiptRequestBody.Builder()
                .conversation_short_id(first.getConversationShortId())
                .conversation_type(first.getConversationType())
                .message_ids(ids)
                .build();
        sendRequest(new RequestBody.Builder().get_message_read_receipt_body(body).build(), byId);
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        return item.isSuccess() && item.getResponse().body != null && item.getResponse().body.get_message_read_receipt_body != null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void handleResponse(RequestItem item, Runnable next) {
        if (!isSuccess(item)) {
            callbackError(item);
            return;
        }
        Map<Long, Message> byId = (Map<Long, Message>) item.getParams()[0];
        List<BIMMessageReadReceipt> receipts = new ArrayList<>();
        for (MessageRead read : item.getResponse().body.get_message_read_receipt_body.message_reads) {
            Message message = byId.get(read.message_id);
            // Reads for ids the map does not hold are skipped, so the result can be shorter than
            // the request.
            if (message == null) continue;
            receipts.add(new BIMMessageReadReceipt(message.getConversationId(), message.getUuid(), message.getMsgId(), read.read_uids, read.unread_uids));
        }
        callbackResult(receipts);
    }
}
