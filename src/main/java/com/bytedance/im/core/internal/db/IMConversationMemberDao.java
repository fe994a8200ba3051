/*
 * Member lists per conversation id, in the current uid's IMStore. Reads return a fresh ArrayList
 * copy, which is empty when nothing is stored. insertOrUpdate replaces the whole list, and a null
 * members argument stores an empty list.
 */
package com.bytedance.im.core.internal.db;

import com.bytedance.im.core.model.Member;

import java.util.ArrayList;
import java.util.List;

/**
 * Members of the current user's conversations.
 */
public class IMConversationMemberDao {

    public static List<Member> getMemberList(String conversationId) {
        List<Member> list = conversationId == null ? null : IMStore.current().members.get(conversationId);
        return list == null ? new ArrayList<Member>() : new ArrayList<>(list);
    }

    public static void insertOrUpdate(String conversationId, List<Member> members) {
        if (conversationId == null) return;
        List<Member> list = IMStore.newMemberList();
        if (members != null) list.addAll(members);
        IMStore.current().members.put(conversationId, list);
    }
}
