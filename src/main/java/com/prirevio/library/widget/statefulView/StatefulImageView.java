/*
 * Gives an image view pressed feedback through opacity: 70% while pressed and full when released.
 * When disabled it drops to 50%.
 */
package com.prirevio.library.widget.statefulView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * @title StatefulImageView
 */
public class StatefulImageView extends AppCompatImageView {

    public StatefulImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatefulImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        setAlpha(isPressed() ? 0.7f : 1.0f);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Pressed and enabled changes both write the same alpha, so the most recent change decides
        // the opacity.
        setAlpha(enabled ? 1.0f : 0.5f);
    }
}
