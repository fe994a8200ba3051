package com.alranix.drivepro.utils.bookreader.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of the book cover layout (br_cover_generate): the cover's background with the title and
 * author drawn on top by its children.
 */
public class WallpaperLayout extends FrameLayout {

    public WallpaperLayout(Context context) {
        super(context);
    }

    public WallpaperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallpaperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
