package com.bytedance.im.live.repair;

import com.bytedance.im.core.model.Range;

/**
 * From the live config: for groups whose online count is in memberRange, message repair waits a
 * random time up to timeRange milliseconds.
 */
public class DelayInfo {
    private Range memberRange;
    private long timeRange;

    public Range getMemberRange() { return memberRange; }
    public void setMemberRange(Range memberRange) { this.memberRange = memberRange; }
    public long getTimeRange() { return timeRange; }
    public void setTimeRange(long timeRange) { this.timeRange = timeRange; }
}
