/*
 * Holds one page of live groups in final fields, and a null group list becomes an empty list so
 * callers can iterate without a check. The given list is kept, not copied, so later changes to it
 * show through.
 */
package com.bytedance.im.live.api.model;

import com.bytedance.im.core.api.model.BIMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of live groups, with the cursor of the next page.
 */
public class BIMLiveGroupListResult {
    private final List<BIMConversation> groupList;
    private final long nextCursor;
    private final boolean hasMore;

    public BIMLiveGroupListResult(List<BIMConversation> groupList, long nextCursor, boolean hasMore) {
        this.groupList = groupList == null ? new ArrayList<BIMConversation>() : groupList;
        this.nextCursor = nextCursor;
        this.hasMore = hasMore;
    }

    public List<BIMConversation> getGroupList() { return groupList; }
    public long getNextCursor() { return nextCursor; }
    public boolean isHasMore() { return hasMore; }
}
