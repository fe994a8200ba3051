package com.alranix.drivepro.utils.bookreader.app;

/**
 * Size of a laid-out paragraph, in layout pixels, and the slice of it a page shows: start and
 * width across, offset (counted up from the bottom) and height down.
 */
public class PageLayout {
    public int start;
    public int width;
    public int offset;
    public int height;

    public PageLayout() {
    }

    public PageLayout(PageLayout layout) {
        start = layout.start;
        width = layout.width;
        offset = layout.offset;
        height = layout.height;
    }
}
