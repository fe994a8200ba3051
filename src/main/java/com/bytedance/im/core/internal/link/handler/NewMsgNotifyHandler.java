package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.SaveMsgResult;
import com.bytedance.im.core.model.TraceStruct;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.NewMessageNotify;
import com.bytedance.im.core.proto.ResponseBody;
import com.bytedance.im.core.service.BIMConversationService;
import com.bytedance.im.core.service.BIMMessageService;

import java.util.Collections;
import java.util.HashMap;

/**
 * A new message pushed by the server: stored, counted as unread when another member sent it,
 * and handed to the message listeners.
 */
public class NewMsgNotifyHandler extends BaseNotifyHandler {
    /** Update reason of a conversation that got a message. */
    public static final int REASON_NEW_MSG = 2;

    public NewMsgNotifyHandler() {
        super(IMCMD.NEW_MSG_NOTIFY.getValue());
    }

    @Override
    protected void handleResponse(int cmd, ResponseBody body, TraceStruct traceStruct) {
        NewMessageNotify notify = body.has_new_message_notify;
        if (notify == null || notify.message == null) return;
        receiveMessage(notify.message);
    }

    /**
     * A message that reached this device, pushed or pulled (GetMessagesByUserHandler): stored, and
     * handed to the message listeners when it is new here.
     */
    public static void receiveMessage(MessageBody body) {
        SaveMsgResult result = saveMessage(body, false, 0);
        if (result == null || result.message == null || !result.isNew) return;
        BIMMessageService service = BIMClient.getInstance().getService(BIMMessageService.class);
        if (service != null) service.callReceiveMessage(Collections.singletonList(result.message));
    }

    /**
     * Stores one message body. A message already stored (same server id, or the uuid this device
     * sent it with) is updated in place; a new one creates its conversation if needed and moves
     * the conversation's last message, index and unread count.
     */
    public static SaveMsgResult saveMessage(MessageBody body, boolean isPull, int source) {
        if (body == null) return null;
        Message message = body.server_message_id == null ? null : IMMsgDao.getMsg(body.server_message_id);
        if (message == null && body.client_message_id != null) message = IMMsgDao.getMsg(body.client_message_id);
        boolean isNew = message == null;
        if (message == null) {
            message = new Message();
            if (body.client_message_id != null && !body.client_message_id.isEmpty()) message.setUuid(body.client_message_id);
        }
        message.setConversationId(body.conversation_id);
        message.setConversationShortId(body.conversation_short_id);
        message.setConversationType(body.conversation_type);
        message.setMsgId(body.server_message_id);
        if (body.message_type != null) message.setMsgType(body.message_type);
        message.setContent(body.content);
        message.setExt(body.ext == null ? new HashMap<String, String>() : body.ext);
        if (body.sender != null) message.setSender(body.sender);
        message.setSecSender(body.sec_sender);
        if (body.create_time != null) message.setCreatedAt(body.create_time);
        if (body.index_in_conversation != null) message.setIndex(body.index_in_conversation);
        if (body.index_in_conversation_v2 != null) message.setIndexInConversationV2(body.index_in_conversation_v2);
        if (body.order_in_conversation != null) message.setOrderIndex(body.order_in_conversation);
        if (body.version != null) message.setVersion(body.version);
        if (body.status != null) message.setSvrStatus(body.status);
        message.setRefMsg(body.reference_info);
        message.setMsgStatus(Message.MSG_STATUS_SUCCESS);
        IMMsgDao.insertOrUpdate(message);

        Conversation conversation = IMConversationDao.getConversation(body.conversation_id);
        boolean created = false;
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setConversationId(body.conversation_id);
            conversation.setConversationShortId(body.conversation_short_id == null ? 0 : body.conversation_short_id);
            conversation.setConversationType(body.conversation_type == null ? 1 : body.conversation_type);
            // Not shown (ClientBridge.canShowConversation) until its info, with the core info that names it, is in.
            conversation.setWaitingInfo(true);
            created = true;
        }
        if (message.getIndex() >= conversation.getLastMessageIndex()) {
            conversation.setLastMessage(message);
            conversation.setLastMessageIndex(message.getIndex());
        }
        conversation.setUpdatedTime(Math.max(conversation.getUpdatedTime(), message.getCreatedAt()));
        conversation.setSortOrder(Math.max(conversation.getSortOrder(), message.getCreatedAt()));
        long self = IMClient.inst().getBridge() == null ? 0 : IMClient.inst().getBridge().getUid();
        // A pushed message from another member is one more unread; pulled history is already in
        // the server's unread count of the conversation, and so is a message older than the
        // conversation's last one.
        if (isNew && !isPull && message.getSender() != self && message.getIndex() > conversation.getReadIndex()
                && message.getIndex() >= conversation.getLastMessageIndex()) {
            conversation.setUnreadCount(conversation.getUnreadCount() + 1);
        }
        IMConversationDao.insertOrUpdate(conversation);
        if (created) {
            // The server's answer stores the info and tells the conversation observers.
            BIMClient.getInstance().getService(BIMConversationService.class).getConversationByShortID(conversation.getConversationShortId(), true, null);
        } else if (!conversation.isWaitingInfo()) {
            ConversationListModel.inst().onUpdateConversation(conversation, REASON_NEW_MSG);
        }
        return new SaveMsgResult(message, isNew);
    }
}
