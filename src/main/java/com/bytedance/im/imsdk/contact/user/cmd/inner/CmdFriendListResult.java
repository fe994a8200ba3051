/*
 * An immutable page of friend command messages: the cursor to request next, whether more pages
 * remain, and the messages in this page.
 */
package com.bytedance.im.imsdk.contact.user.cmd.inner;

import com.bytedance.im.core.proto.FriendCommandMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of friend command messages, with the cursor of the next page.
 */
public class CmdFriendListResult {
    private final long nextCursor;
    private final boolean hasMore;
    private final List<FriendCommandMessage> list;

    public CmdFriendListResult(long nextCursor, boolean hasMore, List<FriendCommandMessage> list) {
        this.nextCursor = nextCursor;
        this.hasMore = hasMore;
        // A null list becomes an empty one, so getList never returns null.
        this.list = list == null ? new ArrayList<FriendCommandMessage>() : list;
    }

    public long getNextCursor() {
        return nextCursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<FriendCommandMessage> getList() {
        return list;
    }
}
