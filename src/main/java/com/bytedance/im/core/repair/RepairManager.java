package com.bytedance.im.core.repair;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.repair.handler.PullConversationMsgHandler;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Repairs a conversation whose stored messages do not reach its last message index, or have
 * gaps below it (pushes missed while logged out): its messages are pulled from the server, newest
 * first. One pull per conversation runs at a time.
 */
public class RepairManager {
    private static final Set<String> pulling = ConcurrentHashMap.newKeySet();

    public static void checkConversationMsg(final String conversationId) {
        Conversation conversation = IMConversationDao.getConversation(conversationId);
        if (conversation == null || conversation.getConversationShortId() <= 0) return;
        List<Message> stored = IMMsgDao.getConversationMessages(conversationId);
        long maxStored = stored.isEmpty() ? 0 : stored.get(0).getIndex();
        // The server numbers a conversation's messages from 1, so fewer stored messages than the
        // last index also means some are missing.
        if (conversation.getLastMessageIndex() <= maxStored && stored.size() >= conversation.getLastMessageIndex()) return;
        if (!pulling.add(conversationId)) return;
        new PullConversationMsgHandler(new IRequestListener<MessageBody>() {
            @Override
            public void onSuccess(MessageBody result) {
                pulling.remove(conversationId);
            }

            @Override
            public void onFailure(IMError error) {
                pulling.remove(conversationId);
            }
        }).pull(conversation.getInboxType(), conversationId, conversation.getConversationShortId(),
                conversation.getConversationType(), conversation.getLastMessageIndex() + 1);
    }
}
