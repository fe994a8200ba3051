/*
 * A RecyclerView decoration that reserves space below each item and draws the shape_item_line
 * drawable there as a horizontal divider. The dp offsets are converted to pixels once in the
 * constructor. getItemOffsets and drawDividers both use the divider's intrinsic height, so the
 * drawn line fills the reserved gap.
 */
package com.prirevio.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prirevio.library.R;

import util.DensityUtils;

public class ItemLineDecoration extends RecyclerView.ItemDecoration {
    /**
     * Horizontal insets in pixels, after dp conversion.
     */
    private int leftOffset, rightOffset;
    private Drawable divider;
    private Context context;
    /**
     * When false, the last attached child gets no drawn line.
     */
    private boolean includeLastDivider;

    public ItemLineDecoration(Context context, int leftOffset, int rightOffset) {
        this(context, leftOffset, rightOffset, false);
    }

    public ItemLineDecoration(Context context, int leftOffset, int rightOffset, boolean includeLastDivider) {
        this(context, leftOffset, rightOffset, includeLastDivider, false);
    }

    public ItemLineDecoration(Context context, int leftOffset, int rightOffset, boolean includeLastDivider, boolean needDefaultDrawable) {
        this.context = context;
        this.leftOffset = DensityUtils.dpToPx(context, leftOffset);
        this.rightOffset = DensityUtils.dpToPx(this.context, rightOffset);
        this.includeLastDivider = includeLastDivider;
        loadDivider(needDefaultDrawable);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawDividers(c, parent, state);
    }

    /**
     * 绘制分割线
     */
    public void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + leftOffset;
        // left and right are the same for every row: parent padding plus the converted insets.
        int right = parent.getWidth() - parent.getPaddingRight() - rightOffset;
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            // getChildCount counts only attached children, so "last" means last on screen, not the
            // last adapter item; space is still reserved under it by getItemOffsets.
            if (i < childSize - 1 || includeLastDivider) {
                View view = parent.getChildAt(i);
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // The line starts below the child's bottom margin; e.g. bottom 200, margin 8 and a
                // 1 px divider give bounds from 208 to 209.
                int top = view.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    public void loadDivider(boolean needDefaultDrawable) {
        // Must run before drawing or measuring offsets, since both read divider; the constructor
        // calls it.
        divider = ContextCompat.getDrawable(context, R.drawable.shape_item_line);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }
}
