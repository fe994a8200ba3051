package com.bytedance.im.core.client;

import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.MessageBody;

/**
 * Host hooks on incoming messages: server status, rewriting a body before it is stored, whether a
 * message counts as unread, and dropped messages.
 */
public interface IExtendMsgHandler {
    int genMsgSvrStatus(Message message);

    MessageBody hackMessage(MessageBody messageBody, int version);

    boolean isMsgUnread(Message message);

    void notifyMessageDropped(MessageBody messageBody);
}
