/*
 * Fetches messages of one conversation by server id under GET_MESSAGE_BY_ID and turns each
 * returned body into a Message. Each one is written to IMMsgDao only when save is set. doRequest
 * passes the conversation id as the item's first param, so handleResponse can fill it into bodies
 * that lack one.
 */
package com.bytedance.im.core.internal.link.handler.message;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.GetMessageByIdRequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.RequestBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of a conversation by their server ids (GET_MESSAGE_BY_ID), stored when save is set.
 */
public class BatchGetMessageByIdHandler extends IMBaseHandler<List<Message>> {
    private final boolean save;

    public BatchGetMessageByIdHandler(IRequestListener<List<Message>> listener, boolean save) {
        super(IMCMD.GET_MESSAGE_BY_ID.getValue(), listener);
        this.save = save;
    }

    public void doRequest(List<Long> msgIdList, String conversationId, long conversationShortId, int conversationType, int inboxType) {
        GetMessageByIdRequestBody body = new GetMessageByIdRequestBody.Builder()
                .conversation_id(conversationId)
                .conversation_short_id(conversationShortId)
                .conversation_type(conversationType)
                .server_message_ids(msgIdList)
                .build();
        sendRequest(inboxType, new RequestBody.Builder().get_message_by_id_body(body).build(), null, conversationId);
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // Success also needs the response body and its get_message_by_id_body, which
        // handleResponse then reads without null checks.
        return item.isSuccess() && item.getResponse().body != null && item.getResponse().body.get_message_by_id_body != null;
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable next) {
        if (!isSuccess(item)) {
            callbackError(item);
            return;
        }
        String conversationId = (String) item.getParams()[0];
        List<Message> list = new ArrayList<>();
        for (MessageBody body : item.getResponse().body.get_message_by_id_body.messages) {
            // With save, the stored message with the same server id is reused, so its uuid and
            // other local fields survive; a null server id looks up id 0. Without save, each
            // message is new and is not stored.
            Message message = ConvertUtils.convert(conversationId, save ? IMMsgDao.getMsg(body.server_message_id == null ? 0 : body.server_message_id) : null, body, false, true);
            if (save) IMMsgDao.insertOrUpdate(message);
            list.add(message);
        }
        // The list follows the order of the response's messages.
        callbackResult(list);
    }
}
