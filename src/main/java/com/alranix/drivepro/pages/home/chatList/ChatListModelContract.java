/*
 * Requests the message tab makes of its model: paging and reloading conversations, opening chats,
 * read and pin changes addressed by list position, and refreshes keyed by conversation.
 */
package com.alranix.drivepro.pages.home.chatList;

/**
 * What the message tab asks of its model.
 */
public interface ChatListModelContract {

    void loadPage(int page);

    void reloadConversations();

    void openChat(boolean isFriend, String key);

    void openFriendChat(String timConversationId, String alias);

    void markRead(int position);

    void markAllRead(int position);

    void setPinned(boolean shouldPin, int position);

    void refreshWithKey(String key);

    void refreshUnread();

    void updateDraft(String key);

    void onSearchClick();
}
