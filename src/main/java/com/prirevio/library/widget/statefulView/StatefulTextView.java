/*
 * Gives a text view pressed feedback by fading it to 70% opacity while pressed and back to full
 * opacity on release.
 */
package com.prirevio.library.widget.statefulView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * @title StatefulTextView
 */
public class StatefulTextView extends AppCompatTextView {

    public StatefulTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatefulTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // Overwrites any previously set alpha on each pressed-state change.
        setAlpha(isPressed() ? 0.7f : 1.0f);
    }
}
