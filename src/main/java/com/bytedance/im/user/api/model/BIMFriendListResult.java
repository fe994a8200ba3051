package com.bytedance.im.user.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of BIMFriendInfo items, with the cursor of the next page and whether more remain.
 */
public class BIMFriendListResult {
    private final long nextCursor;
    private final boolean hasMore;
    private final List<BIMFriendInfo> list;

    public BIMFriendListResult(long nextCursor, boolean hasMore, List<BIMFriendInfo> list) {
        this.nextCursor = nextCursor;
        this.hasMore = hasMore;
        this.list = list == null ? new ArrayList<BIMFriendInfo>() : list;
    }

    public long getNextCursor() {
        return nextCursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<BIMFriendInfo> getList() {
        return list;
    }
}
