/*
 * Message store over IMStore.current().messages, keyed by uuid. Each insert, update and delete is
 * reported to RawDataObserver. Every query first calls getConversationMessages, which scans all
 * stored messages, keeps one conversation's visible ones and sorts them newest first. The query
 * then walks that list with index bounds, type and range filters and a limit, so each query costs
 * time linear in all stored messages of the user.
 */
package com.bytedance.im.core.internal.db;

import com.bytedance.im.core.internal.utils.RawDataObserver;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.Range;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Messages of the current user. Within a conversation they are ordered by index (the server's
 * order; a local message not yet sent takes the index after the last one).
 */
public class IMMsgDao {

    private static final Comparator<Message> BY_INDEX_DESC = new Comparator<Message>() {
        @Override
        public int compare(Message a, Message b) {
            // Messages with the same index fall back to createdAt, newer first. If both are equal
            // the comparator returns 0, and the stable sort keeps the map's iteration order.
            int c = Long.compare(b.getIndex(), a.getIndex());
            return c != 0 ? c : Long.compare(b.getCreatedAt(), a.getCreatedAt());
        }
    };

    public static boolean insertOrUpdate(Message message) {
        if (message == null || message.getUuid() == null) return false;
        // put replaces any message with the same uuid. Whether it returned an old value decides
        // between an insert and an update notification.
        Message old = IMStore.current().messages.put(message.getUuid(), message);
        if (old == null) {
            RawDataObserver.onInsertMsg(message);
        } else {
            RawDataObserver.onUpdateMsg(message);
        }
        return true;
    }

    public static boolean delete(String uuid) {
        // Only a removal that found a row notifies the observer; unknown or null uuids return
        // false silently.
        if (uuid == null || IMStore.current().messages.remove(uuid) == null) return false;
        RawDataObserver.onDeleteMsg(uuid);
        return true;
    }

    public static Message getMsg(String uuid) {
        return uuid == null ? null : IMStore.current().messages.get(uuid);
    }

    public static Message getMsg(long serverId) {
        // Ids of 0 or less return null before scanning; queryNewerMessageList also treats such ids
        // as local messages.
        if (serverId <= 0) return null;
        for (Message message : IMStore.current().messages.values()) {
            if (message.getMsgId() == serverId) return message;
        }
        return null;
    }

    /**
     * All visible messages of the conversation, newest first.
     */
    public static List<Message> getConversationMessages(String conversationId) {
        List<Message> list = new ArrayList<>();
        if (conversationId == null) return list;
        for (Message message : IMStore.current().messages.values()) {
            // Messages flagged deleted are left out here, and so from every query built on this
            // list.
            if (conversationId.equals(message.getConversationId()) && !message.isDeleted()) list.add(message);
        }
        Collections.sort(list, BY_INDEX_DESC);
        return list;
    }

    public static Message getLastMessage(String conversationId) {
        List<Message> list = getConversationMessages(conversationId);
        // Element 0 has the highest index, so it is the newest message.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Up to limit messages with minIndex <= index < maxIndex, newest first, of the given types
     * (all types when types is null).
     */
    public static List<Message> queryOlderMessageList(String conversationId, long maxIndex, long minIndex, int limit, int[] types, boolean desc) {
        return queryOlderMessageListWithSkipRange(conversationId, maxIndex, minIndex, limit, null, types, desc);
    }

    public static List<Message> queryOlderMessageList(String conversationId, long maxIndex, long minIndex, int limit) {
        return queryOlderMessageList(conversationId, maxIndex, minIndex, limit, null, true);
    }

    /**
     * As queryOlderMessageList, leaving out the index ranges in skipRanges.
     */
    public static List<Message> queryOlderMessageListWithSkipRange(String conversationId, long maxIndex, long minIndex, int limit, List<Range> skipRanges, int[] types, boolean desc) {
        List<Message> result = new ArrayList<>();
        for (Message message : getConversationMessages(conversationId)) {
            // Checked before any filter, so the loop stops as soon as limit results are collected.
            // A limit of 0 or less gives an empty list.
            if (result.size() >= limit) break;
            // minIndex is inclusive and maxIndex exclusive. For example, maxIndex 10 and minIndex
            // 5 keep indexes 5 through 9.
            if (message.getIndex() >= maxIndex || message.getIndex() < minIndex) continue;
            if (!typeMatches(message, types) || inRanges(message.getIndex(), skipRanges)) continue;
            result.add(message);
        }
        return result;
    }

    /**
     * The limit messages right after minIndex (minIndex < index < maxIndex), newest of them first.
     */
    public static List<Message> queryNewerMessageList(String conversationId, long minIndex, long maxIndex, int limit, int[] types, boolean desc, boolean includeLocal) {
        List<Message> all = getConversationMessages(conversationId);
        List<Message> ascending = new ArrayList<>();
        // Walks the newest-first list from its end, i.e. oldest first, so the limit keeps the
        // messages nearest minIndex. Reversing afterwards returns them newest first. Example:
        // indexes 1..10 with minIndex 3, maxIndex 10 and limit 2 collect 4 then 5, and return 5,
        // 4.
        for (int i = all.size() - 1; i >= 0 && ascending.size() < limit; i--) {
            Message message = all.get(i);
            if (message.getIndex() <= minIndex || message.getIndex() >= maxIndex) continue;
            if (!typeMatches(message, types)) continue;
            // With includeLocal false, messages whose msgId is 0 or less are skipped.
            if (!includeLocal && message.getMsgId() <= 0) continue;
            ascending.add(message);
        }
        Collections.reverse(ascending);
        return ascending;
    }

    public static List<Message> queryNewerMessageList(String conversationId, long minIndex, long maxIndex, int limit) {
        return queryNewerMessageList(conversationId, minIndex, maxIndex, limit, null, true, true);
    }

    /**
     * Unread messages from others: minIndex <= index < maxIndex, newest first.
     */
    public static List<Message> queryUnreadMessageList(String conversationId, long maxIndex, long minIndex, int limit, boolean includeSelf, boolean desc) {
        List<Message> result = new ArrayList<>();
        for (Message message : getConversationMessages(conversationId)) {
            if (result.size() >= limit) break;
            // Which messages count as unread comes only from the index range the caller passes.
            // includeSelf false drops the user's own messages.
            if (message.getIndex() >= maxIndex || message.getIndex() < minIndex) continue;
            if (!includeSelf && message.isSelf()) continue;
            result.add(message);
        }
        return result;
    }

    /**
     * The first page of a conversation, newest first.
     */
    public static List<Message> initMessageList(String conversationId, int pageSize) {
        // These bounds accept every index except Long.MAX_VALUE itself, so the result is the
        // newest pageSize messages.
        return queryOlderMessageList(conversationId, Long.MAX_VALUE, Long.MIN_VALUE, pageSize);
    }

    public static void deleteConversationMessages(String conversationId) {
        for (Message message : getConversationMessages(conversationId)) {
            // Rows are removed directly, without a per-message onDeleteMsg. Observers get a single
            // onDeleteConMsg for the conversation, even when nothing was removed.
            IMStore.current().messages.remove(message.getUuid());
        }
        RawDataObserver.onDeleteConMsg(conversationId);
    }

    private static boolean typeMatches(Message message, int[] types) {
        // A null or empty types array matches every message.
        if (types == null || types.length == 0) return true;
        for (int type : types) {
            if (type == message.getMsgType()) return true;
        }
        return false;
    }

    private static boolean inRanges(long index, List<Range> ranges) {
        if (ranges == null) return false;
        for (Range range : ranges) {
            // Both range ends are inclusive: a range of 3..5 skips indexes 3, 4 and 5. Null lists
            // and null entries skip nothing.
            if (range != null && index >= range.start && index <= range.end) return true;
        }
        return false;
    }
}
