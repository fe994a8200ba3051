package com.bytedance.im.core.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of messages, newest first for history pages, with the message to continue from and
 * whether more remain.
 */
public class BIMMessageListResult {
    private final BIMMessage anchorMessage;
    private final boolean hasMore;
    private final List<BIMMessage> messageList;

    public BIMMessageListResult(BIMMessage anchorMessage, boolean hasMore, List<BIMMessage> messageList) {
        this.anchorMessage = anchorMessage;
        this.hasMore = hasMore;
        this.messageList = messageList == null ? new ArrayList<BIMMessage>() : messageList;
    }

    public BIMMessage getAnchorMessage() {
        return anchorMessage;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<BIMMessage> getMessageList() {
        return messageList;
    }

    @Override
    public String toString() {
        return "BIMMessageListResult{hasMore=" + hasMore + ", size=" + messageList.size() + "}";
    }
}
