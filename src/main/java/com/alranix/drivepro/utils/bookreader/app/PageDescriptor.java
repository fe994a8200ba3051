/*
 * Extends PageLayout with the content and page rectangles of one drawn page.
 */
package com.alranix.drivepro.utils.bookreader.app;

import android.graphics.Rect;

public class PageDescriptor extends PageLayout {
    public Rect contentRect;
    public Rect pageRect;

    public PageDescriptor() {
    }
}
