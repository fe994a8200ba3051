/*
 * A ConstraintLayout that clips its own drawing and its children to a rectangle with rounded
 * corners. Each constructor ends in the three-argument one, which sets the outline provider and
 * turns on clipping.
 */
package com.alranix.drivepro.utils.floatWidget.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Root layout of the floating video widget; its content is clipped to rounded corners.
 */
public class FloatCornerLayout extends ConstraintLayout {

    public FloatCornerLayout(Context context) {
        this(context, null);
    }

    public FloatCornerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 8 dp to pixels once per view: at density 2.0 the radius is 16 px.
        final float radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads the view's size each time the outline is asked for, so the rounding
                // matches the current bounds.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
