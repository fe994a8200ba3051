/*
 * Gives a RelativeLayout pressed feedback by fading it to 70% opacity while pressed and restoring
 * full opacity afterwards.
 */
package com.prirevio.library.widget.statefulView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * @title StatefulRelativeLayout
 * @describe 支持按下状态的布局
 */
public class StatefulRelativeLayout extends RelativeLayout {

    public StatefulRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatefulRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // Each press or release replaces any alpha that was set before.
        setAlpha(isPressed() ? 0.7f : 1.0f);
    }
}
