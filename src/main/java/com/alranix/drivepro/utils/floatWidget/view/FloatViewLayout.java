/*
 * A ConstraintLayout with no behaviour of its own; each of its three constructors passes its
 * arguments unchanged to the matching ConstraintLayout constructor, for creation in code or by XML
 * inflation.
 */
package com.alranix.drivepro.utils.floatWidget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Root layout of the floating player widgets (audio, audio book).
 */
public class FloatViewLayout extends ConstraintLayout {

    public FloatViewLayout(Context context) {
        super(context);
    }

    public FloatViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
