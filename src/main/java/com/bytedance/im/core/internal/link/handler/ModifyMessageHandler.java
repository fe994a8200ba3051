/*
 * Sends edited content for a message already on the server, using a SEND_MESSAGE body under the
 * MODIFY_MESSAGE command. It applies the edit to the stored message once the request succeeds.
 * modifyMessageContent() loads the message by uuid and passes the message, the content and the ext
 * as params 0 to 2, which handleResponse reads back by index.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.SendMessageRequestBody;

import java.util.Map;

/**
 * Changes the content and ext of a sent message (MODIFY_MESSAGE); the stored message takes the
 * new content once the server accepts it.
 */
public class ModifyMessageHandler extends IMBaseHandler<Message> {

    public ModifyMessageHandler(IRequestListener<Message> listener) {
        super(IMCMD.MODIFY_MESSAGE.getValue(), listener);
    }

    public void modifyMessageContent(String uuid, String content, Map<String, String> ext) {
        Message message = IMMsgDao.getMsg(uuid);
        // A message that is not found, or has no server id, fails at once with code -1 and no
        // request goes out.
        if (message == null || message.getMsgId() <= 0) {
            callbackError(IMError.newBuilder().code(-1).statusMsg("message not sent").build());
            return;
        }
        SendMessageRequestBody body = new SendMessageRequestBody.Builder()
                .conversation_id(message.getConversationId())
                .conversation_short_id(message.getConversationShortId())
                .conversation_type(message.getConversationType())
                .client_message_id(uuid)
                .content(content)
                .ext(ext == null ? message.getExt() : ext)
                .message_type(message.getMsgType())
                .build();
        sendRequest(new RequestBody.Builder().send_message_body(body).build(), message, content, ext);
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
        Message message = (Message) item.getParams()[0];
        message.setContent((String) item.getParams()[1]);
        // A null ext leaves the stored ext as it was, matching what the request sent.
        if (item.getParams()[2] != null) message.setExt((Map<String, String>) item.getParams()[2]);
        // The local version goes up by one, for example from 3 to 4, rather than being taken from
        // the response.
        message.setVersion(message.getVersion() + 1);
        IMMsgDao.insertOrUpdate(message);
        callbackResult(message);
    }
}
