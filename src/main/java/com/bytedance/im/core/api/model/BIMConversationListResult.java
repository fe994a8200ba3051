/*
 * An immutable page of the conversation list that the app receives as it pages through. The
 * conversation list is fixed when the object is built, and callers pass nextConversationCursor
 * back to ask for the following page while hasMore is true.
 */
package com.bytedance.im.core.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the conversation list, by sort order, with the cursor of the next page.
 */
public class BIMConversationListResult {
    private final List<BIMConversation> conversationList;
    private final long nextConversationCursor;
    private final boolean hasMore;

    public BIMConversationListResult(List<BIMConversation> conversationList, long nextConversationCursor, boolean hasMore) {
        // A null list is replaced by an empty one, so getConversationList never returns null.
        this.conversationList = conversationList == null ? new ArrayList<BIMConversation>() : conversationList;
        this.nextConversationCursor = nextConversationCursor;
        this.hasMore = hasMore;
    }

    public List<BIMConversation> getConversationList() {
        return conversationList;
    }

    public long getNextConversationCursor() {
        return nextConversationCursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
