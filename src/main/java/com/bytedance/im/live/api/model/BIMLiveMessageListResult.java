/*
 * Holds one page of live group messages in final fields. A null message list becomes an empty
 * list, while hasMore and nextCursor are stored exactly as given. The list is kept, not copied.
 */
package com.bytedance.im.live.api.model;

import com.bytedance.im.core.api.model.BIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of live group history, with the index to continue from.
 */
public class BIMLiveMessageListResult {
    private final boolean hasMore;
    private final long nextCursor;
    private final List<BIMMessage> messageList;

    public BIMLiveMessageListResult(boolean hasMore, long nextCursor, List<BIMMessage> messageList) {
        this.hasMore = hasMore;
        this.nextCursor = nextCursor;
        this.messageList = messageList == null ? new ArrayList<BIMMessage>() : messageList;
    }

    public boolean isHasMore() { return hasMore; }
    public long getNextCursor() { return nextCursor; }
    public List<BIMMessage> getMessageList() { return messageList; }
}
