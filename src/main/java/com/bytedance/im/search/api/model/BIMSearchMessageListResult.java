/*
 * Immutable page of message search results, holding the hit to continue from, whether more pages
 * exist, and the hits themselves.
 */
package com.bytedance.im.search.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of search hits, with the hit to continue from.
 */
public class BIMSearchMessageListResult {
    private final BIMSearchMsgInfo anchor;
    private final boolean hasMore;
    private final List<BIMSearchMsgInfo> searchMsgList;

    public BIMSearchMessageListResult(BIMSearchMsgInfo anchor, boolean hasMore, List<BIMSearchMsgInfo> searchMsgList) {
        this.anchor = anchor;
        this.hasMore = hasMore;
        // A null list becomes an empty ArrayList, so getSearchMsgList never returns null.
        this.searchMsgList = searchMsgList == null ? new ArrayList<BIMSearchMsgInfo>() : searchMsgList;
    }

    public BIMSearchMsgInfo getAnchor() { return anchor; }
    public boolean isHasMore() { return hasMore; }
    public List<BIMSearchMsgInfo> getSearchMsgList() { return searchMsgList; }
}
