package com.bytedance.im.core.model;

import com.bytedance.im.core.proto.ConversationType;

/**
 * Ids of one-to-one conversations. Such an id is "inbox:type:smallerUid:largerUid", so both
 * users and the server derive the same id from the two uids.
 */
public class ConversationModel {

    public static String findConversationIdByUid(int inboxType, long uid) {
        long self = com.bytedance.im.core.client.IMClient.inst().getBridge() == null ? 0
                : com.bytedance.im.core.client.IMClient.inst().getBridge().getUid();
        return buildSingleConversationId(inboxType, self, uid);
    }

    public static String buildSingleConversationId(int inboxType, long uidA, long uidB) {
        return inboxType + ":" + ConversationType.ONE_TO_ONE_CHAT.getValue() + ":" + Math.min(uidA, uidB) + ":" + Math.max(uidA, uidB);
    }

    /**
     * The other member of a one-to-one conversation; -1 when the id is not of that form.
     */
    public static long getUidFromConversationId(String conversationId) {
        if (conversationId == null) return -1;
        String[] parts = conversationId.split(":");
        if (parts.length != 4) return -1;
        try {
            long a = Long.parseLong(parts[2]);
            long b = Long.parseLong(parts[3]);
            long self = com.bytedance.im.core.client.IMClient.inst().getBridge() == null ? 0
                    : com.bytedance.im.core.client.IMClient.inst().getBridge().getUid();
            return a == self ? b : a;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
