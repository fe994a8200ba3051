package com.bytedance.im.user.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of BIMFriendApplyInfo items, with the cursor of the next page and whether more remain.
 */
public class BIMFriendApplyListResult {
    private final long nextCursor;
    private final boolean hasMore;
    private final List<BIMFriendApplyInfo> list;

    public BIMFriendApplyListResult(long nextCursor, boolean hasMore, List<BIMFriendApplyInfo> list) {
        this.nextCursor = nextCursor;
        this.hasMore = hasMore;
        this.list = list == null ? new ArrayList<BIMFriendApplyInfo>() : list;
    }

    public long getNextCursor() {
        return nextCursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<BIMFriendApplyInfo> getList() {
        return list;
    }
}
