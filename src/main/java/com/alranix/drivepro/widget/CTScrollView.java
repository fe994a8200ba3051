/*
 * Caps this scroll view's height at half the screen height reported by StatusBarUtils, so taller
 * content scrolls inside that band instead of making the view grow.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.util.StatusBarUtils;

public class CTScrollView extends ScrollView {
    /**
     * Kept so that onMeasure can read the screen height on every measure pass.
     */
    Context context;

    public CTScrollView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        this.context = context;
    }

    public CTScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int scrollMeasureHeight = MeasureSpec.getSize(heightMeasureSpec);
        int mScrollViewHeight = StatusBarUtils.getScreenHeight(this.context) / 2;
        // A larger offer from the parent becomes an AT_MOST half-screen limit, so short content
        // can still measure smaller. For example, on a 2000 px screen a 1500 px offer becomes at
        // most 1000 px. Offers at or below the half pass through with their original mode.
        if (scrollMeasureHeight > mScrollViewHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mScrollViewHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
