package com.bytedance.im.core.api.model;

/**
 * The other side of a conversation has read up to readIndex.
 */
public class BIMReadReceipt {
    private final String conversationID;
    private final long uid;
    private final long readIndex;

    public BIMReadReceipt(String conversationID, long uid, long readIndex) {
        this.conversationID = conversationID;
        this.uid = uid;
        this.readIndex = readIndex;
    }

    public String getConversationID() { return conversationID; }
    public long getUid() { return uid; }
    public long getReadIndex() { return readIndex; }
}
