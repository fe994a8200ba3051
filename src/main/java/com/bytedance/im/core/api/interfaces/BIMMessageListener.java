package com.bytedance.im.core.api.interfaces;

import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.core.api.model.BIMMessageReadReceipt;
import com.bytedance.im.core.api.model.BIMReadReceipt;

import java.util.List;

/**
 * All methods are abstract, including the deprecated per-message receipt callback, so every
 * implementation must still provide it.
 */
public interface BIMMessageListener {

    /**
     * 接收消息
     * @param message
     */
    void onReceiveMessage(BIMMessage message);

    /**
     * 发送消息
     * @param message
     */
    void onSendMessage(BIMMessage message);

    /**
     * 删除消息
     * @param message
     */
    void onDeleteMessage(BIMMessage message);

    /**
     * 更新消息
     * @param message
     */
    void onUpdateMessage(BIMMessage message);

    /**
     * 收到撤回信息
     * @param message
     */
    void onRecallMessage(BIMMessage message);

    /**
     * 端上收到已读回执的通知
     * SDK上报已读服务端后，会有已读回执通知端上，端上收到这个通知后更新对应消息时间戳以下的message. readers reader_count
     * @param readReceiptMessage 已读回执信息
     */
    @Deprecated
    void onReceiveMessagesReadReceipt(List<BIMMessageReadReceipt> readReceiptMessage);

    /**
     * 端上收到已读回执的通知
     * SDK上报已读服务端后，会有已读回执通知端上，端上收到这个通知后更新对应消息或者会话时间戳以下的IMMessage.readers、IMMessage.reader_count、Conversation.readIndex
     * @param readReceiptConversation 已读回执信息
     */
    void onReceiveReadReceipt(List<BIMReadReceipt> readReceiptConversation);
}
