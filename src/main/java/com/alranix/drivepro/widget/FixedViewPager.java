/*
 * View pager whose swiping can be switched off with setScrollEnable. While disabled, touches are
 * neither intercepted nor handled here, so they go to the child pages or back to the parent.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class FixedViewPager extends ViewPager {
    private boolean scrollEnabled = true;

    public FixedViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so with scrolling off the superclass never sees the event. An
        // exception from the superclass is printed and treated as unhandled (false) instead of
        // propagating.
        try {
            return this.scrollEnabled && super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return this.scrollEnabled && super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnabled = scrollEnable;
    }
}
