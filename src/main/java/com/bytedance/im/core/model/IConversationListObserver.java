/*
 * Receives conversation and member events. ConversationListModel calls onCreateConversation,
 * onUpdateConversation and onDeleteConversation on each registered observer.
 */
package com.bytedance.im.core.model;

import java.util.List;
import java.util.Map;

/**
 * Told of every change to the conversation list and its members. Observers are called in the
 * order of getSortSeq.
 */
public interface IConversationListObserver {
    void onCreateConversation(Conversation conversation);

    void onQueryConversation(Map<String, Conversation> map);

    void onLeaveConversation(Conversation conversation);

    void onDeleteConversation(Conversation conversation);

    void onDissolveConversation(Conversation conversation);

    /**
     * reason is passed on unchanged from ConversationListModel.onUpdateConversation.
     */
    void onUpdateConversation(Conversation conversation, int reason);

    void onUpdateConversationBatch(List<Conversation> conversations, int reason);

    void onLoadMember(String conversationId, List<Member> list);

    void onAddMembers(List<Member> list);

    void onRemoveMembers(List<Member> list);

    void onUpdateMembers(List<Member> list);

    void onSilentConversation(String conversationId, int status);

    void onSilentMember(String conversationId, int status, List<Long> silentMembers);

    /**
     * Observers are ordered by this value, lowest first, when they are added; the list is not
     * re-sorted if the value changes later.
     */
    int getSortSeq();
}
