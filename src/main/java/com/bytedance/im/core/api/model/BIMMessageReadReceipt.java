/*
 * An immutable read state for one message, splitting the members into those who have read it and
 * those who have not.
 */
package com.bytedance.im.core.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Who has and has not read one message.
 */
public class BIMMessageReadReceipt {
    private final String conversationID;
    private final String messageUuid;
    private final long serverMessageId;
    private final List<Long> readMemberUidList;
    private final List<Long> unreadMemberUidList;

    public BIMMessageReadReceipt(String conversationID, String messageUuid, long serverMessageId, List<Long> readMemberUidList, List<Long> unreadMemberUidList) {
        this.conversationID = conversationID;
        this.messageUuid = messageUuid;
        this.serverMessageId = serverMessageId;
        // Null lists become empty ones, so the getters never return null.
        this.readMemberUidList = readMemberUidList == null ? new ArrayList<Long>() : readMemberUidList;
        this.unreadMemberUidList = unreadMemberUidList == null ? new ArrayList<Long>() : unreadMemberUidList;
    }

    public String getConversationID() { return conversationID; }
    public String getMessageUuid() { return messageUuid; }
    public long getServerMessageId() { return serverMessageId; }
    public List<Long> getReadMemberUidList() { return readMemberUidList; }
    public List<Long> getUnreadMemberUidList() { return unreadMemberUidList; }
    /**
     * True whenever the unread list is empty, including when both lists were null. For example, a
     * read list of [7, 9] and an empty unread list gives true, and an unread list of [9] gives
     * false.
     */
    public boolean isAllRead() { return unreadMemberUidList.isEmpty(); }
}
