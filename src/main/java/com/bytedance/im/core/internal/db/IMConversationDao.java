/*
 * Reads and writes conversations in IMStore.current(), a map keyed by conversation id for
 * whichever uid is logged in at the moment of each call. Lookup by id is a map get, while lookup
 * by short id scans every entry. Null ids are skipped on write and give null or false on read.
 */
package com.bytedance.im.core.internal.db;

import com.bytedance.im.core.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Conversations of the current user.
 */
public class IMConversationDao {

    public static Conversation getConversation(String conversationId) {
        return conversationId == null ? null : IMStore.current().conversations.get(conversationId);
    }

    public static Conversation getConversationByShortId(long shortId) {
        for (Conversation conversation : IMStore.current().conversations.values()) {
            // Returns the first match in the map's iteration order. If two conversations share a
            // short id, which one is returned is unspecified.
            if (conversation.getConversationShortId() == shortId) return conversation;
        }
        return null;
    }

    public static void insertOrUpdate(Conversation conversation) {
        if (conversation != null && conversation.getConversationId() != null) {
            // put replaces any stored conversation with the same id; there is no field merge.
            IMStore.current().conversations.put(conversation.getConversationId(), conversation);
        }
    }

    public static boolean delete(String conversationId) {
        // true only when a conversation was actually stored under that id.
        return conversationId != null && IMStore.current().conversations.remove(conversationId) != null;
    }

    /**
     * All conversations, pinned ones first, then by sort order, newest first.
     */
    public static List<Conversation> getAllConversation() {
        List<Conversation> list = new ArrayList<>(IMStore.current().conversations.values());
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                // Example: a pinned conversation with sortOrder 5 comes before an unpinned one
                // with sortOrder 9. Among two unpinned ones, 9 comes before 5.
                if (a.isStickTop() != b.isStickTop()) return a.isStickTop() ? -1 : 1;
                return Long.compare(b.getSortOrder(), a.getSortOrder());
            }
        });
        return list;
    }
}
