/*
 * Dims this ConstraintLayout to 70% opacity while it is pressed and restores full opacity when it
 * is released.
 */
package com.prirevio.library.widget.statefulView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * @title StatefulConstraintLayout
 */
public class StatefulConstraintLayout extends ConstraintLayout {
    public StatefulConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatefulConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // Each change in pressed state overwrites the alpha, including any alpha set elsewhere,
        // for example in layout XML.
        setAlpha(isPressed() ? 0.7f : 1.0f);
    }
}
