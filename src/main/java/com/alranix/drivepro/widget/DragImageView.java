/*
 * Image view the user can drag vertically within a band below the status bar. A down event records
 * the finger's position and the view's top. Moves beyond a small threshold relayout the view
 * directly, clamped between minTop and maxBottom. On release or cancel, the distance moved is
 * added to the RelativeLayout bottom margin. Once a drag has started, events are consumed; a plain
 * tap still reaches normal click handling.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import util.DensityUtils;
import app.util.StatusBarUtils;

public class DragImageView extends AppCompatImageView {
    private float touchStartY;
    private int startTop;
    private int height;
    private int minTop;
    private int maxBottom;
    private boolean dragged;

    public DragImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initBounds(context);
    }

    public DragImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initBounds(context);
    }

    private void initBounds(Context context) {
        int statusBarHeight = StatusBarUtils.getStatusBarHeightRaw(context);
        // minTop lies 44 dp below the status bar, and maxBottom 60 dp above the screen height plus
        // the status bar height. Both are compared with getTop() and the computed bottom.
        minTop = statusBarHeight + DensityUtils.dp2px(context, 44.0f);
        maxBottom = statusBarHeight + StatusBarUtils.getScreenHeight(context) - DensityUtils.dp2px(context, 60.0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Cached so that each move can shift the view while keeping its height fixed.
        height = getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        RelativeLayout.LayoutParams layoutParams;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                startTop = getTop();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // getY is in the view's own coordinates. After each relayout the finger sits back
                // near touchStartY, so dy measures only the movement since the last layout. The 3
                // px threshold applies to that step.
                float dy = event.getY() - touchStartY;
                if (Math.abs(dy) > 3f) {
                    dragged = true;
                    int top = (int) (getTop() + dy);
                    int bottom = top + height;

                    // Clamping keeps the height fixed. For example, with minTop 200 and height
                    // 100, a computed top of 150 becomes top 200 and bottom 300. Only one bound is
                    // applied per move.
                    if (top < minTop) {
                        top = minTop;
                        bottom = top + height;
                    } else if (bottom > maxBottom) {
                        bottom = maxBottom;
                        top = bottom - height;
                    }

                    layout(getLeft(), top, getRight(), bottom);
                }
                break;
            case MotionEvent.ACTION_UP:
                layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                // Dragging up leaves getTop below startTop, so the difference is positive and the
                // bottom margin grows by it. For example, a start of 800 and an end of 650 add
                // 150.
                layoutParams.bottomMargin += (startTop - getTop());
                setLayoutParams(layoutParams);
                break;
            case MotionEvent.ACTION_CANCEL:
                layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                layoutParams.bottomMargin += (startTop - getTop());
                setLayoutParams(layoutParams);
                break;
        }

        // dragged stays true from the first move past the threshold until the next down event. The
        // up event that ends a drag is therefore consumed and does not become a click.
        if (dragged) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
