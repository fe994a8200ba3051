/*
 * Inclusive index range: contains checks both ends, so Range(3, 5) holds 3, 4 and 5, and a range
 * whose start is above its end holds nothing.
 */
package com.bytedance.im.core.model;

/**
 * A closed range of message indexes.
 */
public class Range {
    public long start;
    public long end;

    public Range(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public boolean contains(long index) {
        return index >= start && index <= end;
    }
}
