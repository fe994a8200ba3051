package com.bytedance.im.core.internal.db;

/**
 * Key-values kept per conversation.
 */
public class IMConversationKvDao {

    public static void insertOrUpdate(String conversationId, String key, String value) {
        if (conversationId == null || key == null) return;
        if (value == null) {
            IMStore.current().kv.remove(conversationId + "\u0001" + key);
        } else {
            IMStore.current().kv.put(conversationId + "\u0001" + key, value);
        }
    }

    public static String get(String conversationId, String key) {
        if (conversationId == null || key == null) return null;
        return IMStore.current().kv.get(conversationId + "\u0001" + key);
    }
}
