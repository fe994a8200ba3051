/*
 * Clips its children to a rounded rectangle. Corner radii come from layout attributes or the
 * setRadius methods and are stored as eight x and y values. They are turned into a clip path,
 * rebuilt on each size change and each setRadius call, and dispatchDraw clips to that path before
 * drawing the children.
 */
package com.prirevio.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirevio.library.R;

import java.util.Arrays;

/**
 * 圆角布局
 */

public class CornerLayout extends FrameLayout {

    /**
     * radii[0],radii[1]: 左上角x、y半径
     * radii[2],radii[3]: 右上角x、y半径
     * radii[4],radii[5]: 右下角x、y半径
     * radii[6],radii[7]: 左下角x、y半径
     */
    // 圆角数组
    private float[] radii = new float[8];

    // 画布裁剪路径
    private Path clipPath;

    public CornerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CornerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CornerLayout);
        // Each value falls back to the one above it. With radius 8dp and only radiusTLY set to
        // 4dp, every x and y radius is 8dp in pixels except radii[1], which is 4dp.
        int radius = a.getDimensionPixelSize(R.styleable.CornerLayout_radius, 0);
        int radiusTL = a.getDimensionPixelSize(R.styleable.CornerLayout_radiusTL, radius);
        int radiusTR = a.getDimensionPixelSize(R.styleable.CornerLayout_radiusTR, radius);
        int radiusBR = a.getDimensionPixelSize(R.styleable.CornerLayout_radiusBR, radius);
        int radiusBL = a.getDimensionPixelSize(R.styleable.CornerLayout_radiusBL, radius);
        radii[0] = a.getDimensionPixelSize(R.styleable.CornerLayout_radiusTLX, radiusTL);
        radii[1] = a.getDimensionPixelSize(R.styleable.CornerLayout_radiusTLY, radiusTL);
        radii[2] = a.getDimensionPixelSize(R.styleable.CornerLayout_radiusTRX, radiusTR);
        radii[3] = a.getDimensionPixelSize(R.styleable.CornerLayout_radiusTRY, radiusTR);
        radii[4] = a.getDimensionPixelSize(R.styleable.CornerLayout_radiusBRX, radiusBR);
        radii[5] = a.getDimensionPixelSize(R.styleable.CornerLayout_radiusBRY, radiusBR);
        radii[6] = a.getDimensionPixelSize(R.styleable.CornerLayout_radiusBLX, radiusBL);
        radii[7] = a.getDimensionPixelSize(R.styleable.CornerLayout_radiusBLY, radiusBL);
        a.recycle();
        clipPath = new Path();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 保存当前Canvas的状态
        int save = canvas.save();
        // 按圆角路径裁剪画布
        canvas.clipPath(clipPath);
        // 绘制子视图
        try {
            // Exceptions from drawing the children are caught, so restoreToCount still runs and
            // the canvas is not left clipped.
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            // 忽略子视图绘制异常
        }
        // 恢复Canvas状态
        canvas.restoreToCount(save);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF rectF = new RectF();
        clipPath.reset();
        rectF.set(0, 0, w, h);
        // The path is rebuilt here because the rectangle depends on the size.
        clipPath.addRoundRect(rectF, radii, Path.Direction.CW);
        clipPath.close();
    }

    /**
     * A single value sets all eight radii, giving four equal circular corners.
     */
    public void setRadius(float radius) {
        Arrays.fill(radii, radius);
        rebuildClipPath();
        invalidate();
    }

    private void rebuildClipPath() {
        clipPath.reset();
        // Uses the current width and height, so a call before layout produces an empty path until
        // onSizeChanged rebuilds it.
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        clipPath.close();
    }

    public void setRadius(float... radii) {
        // A null array or one shorter than eight is ignored and nothing changes. An accepted array
        // is kept by reference, so editing it later changes the radii without rebuilding the path.
        if (radii != null && radii.length >= 8) {
            this.radii = radii;
            rebuildClipPath();
            invalidate();
        }
    }
}
