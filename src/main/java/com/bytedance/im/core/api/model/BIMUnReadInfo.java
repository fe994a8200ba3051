package com.bytedance.im.core.api.model;

/**
 * Total unread count over all conversations, and the count that ignores muted ones.
 */
public class BIMUnReadInfo {
    private final long totalUnreadCount;
    private final long totalUnreadCountWithoutMute;

    public BIMUnReadInfo(long totalUnreadCount, long totalUnreadCountWithoutMute) {
        this.totalUnreadCount = totalUnreadCount;
        this.totalUnreadCountWithoutMute = totalUnreadCountWithoutMute;
    }

    public long getTotalUnreadCount() {
        return totalUnreadCount;
    }

    public long getTotalUnreadCountWithoutMute() {
        return totalUnreadCountWithoutMute;
    }
}
