package com.bytedance.im.core.api.interfaces;

import com.bytedance.im.core.api.model.BIMConversation;

import java.util.List;

/**
 * Told of conversations created, changed, deleted or read, and of the total unread count.
 */
public interface BIMConversationListListener {
    void onNewConversation(List<BIMConversation> conversationList);

    void onConversationChanged(List<BIMConversation> conversationList);

    void onConversationDelete(List<BIMConversation> conversationList);

    void onTotalUnreadMessageCountChanged(int totalUnreadCount);

    void onConversationRead(String conversationID, long lastReadItem);
}
