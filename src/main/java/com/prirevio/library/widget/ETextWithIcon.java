/*
 * A text view whose compound drawables are resized to a configured icon size, keeping the aspect
 * ratio when only one dimension is given. The width and height come from
 * etiIconWidth/etiIconHeight or setIconSizeDp. They are applied whenever drawables pass through
 * setDrawables or setDrawableAt, which run scaleDrawableBounds before
 * setCompoundDrawablesRelative. The view drops to half opacity while pressed, and a separate
 * listener fires when a touch is released over the right-hand drawable.
 */
package com.prirevio.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.prirevio.library.R;

import util.DensityUtils;

public class ETextWithIcon extends AppCompatTextView {
    /**
     * Target icon size in pixels; 0 means derive it from the other dimension, or keep the
     * intrinsic size when both are 0.
     */
    private int iconWidth, iconHeight;
    /**
     * Listener for the right-hand drawable only, separate from the ordinary click listener.
     */
    private OnClickListener clickListener;

    public ETextWithIcon(Context context) {
        this(context, null);
    }

    public ETextWithIcon(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }


    public ETextWithIcon(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    /**
     * 设置Drawable大小
     */
    private void scaleDrawableBounds(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return;
        }
        // Ratio of intrinsic height to width, used to fill in a missing dimension: a 40×20
        // drawable has ratio 0.5, so width 0 with height 30 gives width 30 / 0.5 = 60, and width
        // 80 with height 0 gives height 80 × 0.5 = 40.
        double ratio = (double) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        drawable.setBounds(0, 0, width, height);
        Rect bounds = drawable.getBounds();
        // When both sizes are zero, the drawable keeps its intrinsic size.
        if (bounds.right == 0 && bounds.bottom == 0) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return;
        }
        if (bounds.right == 0) {
            bounds.right = (int) (bounds.bottom / ratio);
            drawable.setBounds(bounds);
        }
        if (bounds.bottom == 0) {
            bounds.bottom = (int) (bounds.right * ratio);
            drawable.setBounds(bounds);
        }
    }

    /**
     * 解析属性
     */
    public void applyAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ETextWithIcon);
        // A missing attribute reads as 0, which leaves that dimension to be derived from the
        // aspect ratio.
        iconWidth = ta.getDimensionPixelSize(R.styleable.ETextWithIcon_etiIconWidth, 0);
        iconHeight = ta.getDimensionPixelSize(R.styleable.ETextWithIcon_etiIconHeight, 0);
        ta.recycle();
        // Drawables declared in XML were set by the superclass constructor before these sizes were
        // known, so they go through setDrawables again to be resized.
        Drawable[] drawables = getCompoundDrawablesRelative();
        setDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * 显示图片
     */
    public void setDrawableAt(int index, Drawable drawable) {
        // Only the drawable at index (0 start, 1 top, 2 end, 3 bottom) is resized and replaced;
        // the other three are passed back unchanged. An index outside 0–3 throws
        // ArrayIndexOutOfBoundsException.
        scaleDrawableBounds(drawable, iconWidth, iconHeight);
        Drawable[] drawables = getCompoundDrawablesRelative();
        drawables[index] = drawable;
        setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public void setDrawables(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        scaleDrawableBounds(start, iconWidth, iconHeight);
        scaleDrawableBounds(top, iconWidth, iconHeight);
        scaleDrawableBounds(end, iconWidth, iconHeight);
        scaleDrawableBounds(bottom, iconWidth, iconHeight);
        setCompoundDrawablesRelative(start, top, end, bottom);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // Alpha tracks the pressed state: 0.5 while pressed, 1 otherwise.
        setAlpha(isPressed() ? 0.5f : 1f);
    }


    /**
     * Only updates the stored sizes; drawables already shown keep their bounds until they pass
     * through setDrawables or setDrawableAt again.
     */
    public void setIconSizeDp(int width, int height) {
        iconWidth = DensityUtils.dpToPx(getContext(), width);
        iconHeight = DensityUtils.dpToPx(getContext(), height);

    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Index 2 of getCompoundDrawables is the right drawable. A release counts as a
                // drawable click when x lies between the right padding edge and that edge minus
                // the drawable's width; e.g. width 300, right padding 10 and a 40 px drawable give
                // x from 250 to 290.
                Drawable drawable = getCompoundDrawables()[2];
                if (drawable == null) {
                    break;
                }
                if (event.getX() > getWidth() - getPaddingRight()
                        || event.getX() < getWidth() - getPaddingRight() - drawable.getBounds().width()) {
                    break;
                }
                if (clickListener != null) {
                    clickListener.onClick(this);
                }
        }
        // The event always reaches the superclass too, so a release over the drawable can also
        // trigger the view's normal click listener.
        return super.onTouchEvent(event);
    }

    /**
     * 右侧图标点击监听
     */
    public void setOnDrawableClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
