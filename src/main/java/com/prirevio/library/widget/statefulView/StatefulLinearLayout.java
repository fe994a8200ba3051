/*
 * Dims this LinearLayout to 70% opacity while it is pressed and returns it to full opacity when
 * released.
 */
package com.prirevio.library.widget.statefulView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * @title StatefulLinearLayout
 */
public class StatefulLinearLayout extends LinearLayout {
    public StatefulLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StatefulLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // Reads the view's own pressed state after the base class has dispatched it to the
        // children.
        setAlpha(isPressed() ? 0.7f : 1.0f);
    }
}
