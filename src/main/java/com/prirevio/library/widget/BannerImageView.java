/*
 * An image view whose height is capped at half the screen height, computed once at construction.
 */
package com.prirevio.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.StatusBarUtils;

public class BannerImageView extends AppCompatImageView {
    int halfScreenHeight;

    public BannerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        halfScreenHeight = StatusBarUtils.getScreenHeight(context) / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by an AT_MOST cap, so on a 2000-pixel screen the
        // view is never taller than 1000, even if the layout asks for more.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(halfScreenHeight, MeasureSpec.AT_MOST));
    }
}
