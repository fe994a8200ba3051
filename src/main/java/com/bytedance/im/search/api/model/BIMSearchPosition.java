package com.bytedance.im.search.api.model;

/**
 * Where a keyword was found in a text: start and end offsets.
 */
public class BIMSearchPosition {
    private final int start;
    private final int end;

    public BIMSearchPosition(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() { return start; }
    public int getEnd() { return end; }
}
