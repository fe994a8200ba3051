/*
 * Holds one page of live group members. The constructor takes boxed values so unset ones can be
 * passed: a null hasMore becomes false, a null nextCursor becomes 0 and a null list becomes an
 * empty list.
 */
package com.bytedance.im.live.api.model;

import com.bytedance.im.core.api.model.BIMMember;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of live group members, with the cursor of the next page.
 */
public class BIMLiveMemberListResult {
    private final List<BIMMember> memberList;
    private final boolean hasMore;
    private final long nextCursor;

    public BIMLiveMemberListResult(List<BIMMember> memberList, Boolean hasMore, Long nextCursor) {
        this.memberList = memberList == null ? new ArrayList<BIMMember>() : memberList;
        this.hasMore = hasMore != null && hasMore;
        this.nextCursor = nextCursor == null ? 0 : nextCursor;
    }

    public List<BIMMember> getMemberList() { return memberList; }
    public boolean isHasMore() { return hasMore; }
    public long getNextCursor() { return nextCursor; }
}
