package com.bytedance.im.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a conversation's messages: the messages, the index range the page covers and
 * whether more lie beyond it.
 */
public class MessagePageData {
    public List<Message> messageList;
    public long maxIndex;
    public long minIndex;
    public long conversationShortId;
    public String conversationId;
    public boolean hasMore;

    public MessagePageData(List<Message> messageList, long maxIndex, long minIndex, long conversationShortId, String conversationId) {
        this.messageList = messageList == null ? new ArrayList<Message>() : messageList;
        this.maxIndex = maxIndex;
        this.minIndex = minIndex;
        this.conversationShortId = conversationShortId;
        this.conversationId = conversationId;
    }

    public List<Message> getMessageList() { return messageList; }
    public boolean getHasMore() { return hasMore; }
    public void setHasMore(boolean hasMore) { this.hasMore = hasMore; }
}
