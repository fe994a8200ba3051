package com.alranix.drivepro.pages.home.chatList.cache;

import java.util.List;

/**
 * Keeps the message tab's lists between launches: the system entries, the team conversations and
 * the recent messages of the teams.
 */
public interface ConversationCache {

    List getSystemsConversations();

    void saveSystemsConversations(List conversations);

    List getTeamsConversations();

    void saveTeamsConversations(List conversations);

    List getRecentlyMessageList();

    void saveRecentlyMessageList(List messages);
}
