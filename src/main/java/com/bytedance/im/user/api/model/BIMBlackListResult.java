package com.bytedance.im.user.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of BIMBlackListFriendInfo items, with the cursor of the next page and whether more remain.
 */
public class BIMBlackListResult {
    private final long nextCursor;
    private final boolean hasMore;
    private final List<BIMBlackListFriendInfo> list;

    public BIMBlackListResult(long nextCursor, boolean hasMore, List<BIMBlackListFriendInfo> list) {
        this.nextCursor = nextCursor;
        this.hasMore = hasMore;
        this.list = list == null ? new ArrayList<BIMBlackListFriendInfo>() : list;
    }

    public long getNextCursor() {
        return nextCursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<BIMBlackListFriendInfo> getList() {
        return list;
    }
}
