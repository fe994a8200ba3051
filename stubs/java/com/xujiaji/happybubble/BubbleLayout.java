// Stand-in for HappyBubble's BubbleLayout (served only by JitPack): a layout that holds the content of a
// bubble popup; the pointed bubble outline is left out.
package com.xujiaji.happybubble;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    public BubbleLayout(Context context) {
        super(context);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
