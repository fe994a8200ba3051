package com.bytedance.im.core.internal.db;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.Member;
import com.bytedance.im.core.model.Message;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM core's store of one user: messages by uuid, conversations, members and the conversation
 * key-values. Each logged-in uid has its own, so two accounts in one process never share rows.
 * The DAO classes are the only readers and writers.
 */
final class IMStore {
    private static final Map<Long, IMStore> stores = new ConcurrentHashMap<>();

    final Map<String, Message> messages = new ConcurrentHashMap<>();
    final Map<String, Conversation> conversations = new ConcurrentHashMap<>();
    final Map<String, List<Member>> members = new ConcurrentHashMap<>();
    final Map<String, String> kv = new ConcurrentHashMap<>();

    static IMStore current() {
        long uid = IMClient.inst().getBridge() == null ? 0 : IMClient.inst().getBridge().getUid();
        IMStore store = stores.get(uid);
        if (store == null) {
            synchronized (stores) {
                store = stores.get(uid);
                if (store == null) {
                    store = new IMStore();
                    stores.put(uid, store);
                }
            }
        }
        return store;
    }

    static List<Member> newMemberList() {
        return new CopyOnWriteArrayList<>();
    }
}
