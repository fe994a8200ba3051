/*
 * A RelativeLayout that adds nothing to it; each constructor hands its arguments unchanged to the
 * matching RelativeLayout constructor, so both code and XML inflation work.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of the media preview page.
 */
public class FixedRelativeLayout extends RelativeLayout {

    public FixedRelativeLayout(Context context) {
        super(context);
    }

    public FixedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
