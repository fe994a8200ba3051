/*
 * Draws a circular progress ring: a full circle in the base color, with an arc in the progress
 * color drawn over it from the top, clockwise, in proportion to progress / max. The values come
 * from the RoundProgressBar styleable at inflation and can later be changed through setters, of
 * which only setProgress triggers a redraw.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alranix.drivepro.R;

public class UploadEntryImage extends View {
    // 画笔
    private Paint paint;
    // 圆环颜色
    private int circleColor;
    // 圆环进度颜色
    private int circleProgressColor;
    // 圆环宽度
    private float ringWidth;
    // 总进度
    private int max;
    // 当前进度
    private int progress;
    //开始的角度
    private int startAngle = -90;
    int quarterWidth = 0;

    public UploadEntryImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadEntryImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();

        // Attributes are read by index within the styleable: 0 and 1 are the colors, 4 is the
        // stroke width, and 2 and 3 are max and progress, each with the fallback shown. A max of 0
        // draws no arc until setMax is called.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);

        // 获取自定义属性和默认值
        circleColor = mTypedArray.getColor(0, 0xFF36393D);
        circleProgressColor = mTypedArray.getColor(
                1, 0xFFFF9900);
        ringWidth = mTypedArray.getDimension(4, 10);

        max = mTypedArray.getInteger(2, 0);
        progress = mTypedArray.getInt(3, 0);

        mTypedArray.recycle();
        quarterWidth = context.getResources().getDisplayMetrics().widthPixels / 4;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getCircleProgressColor() {
        return circleProgressColor;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public float getRingWidth() {
        return ringWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 画最外层的圆环
         */
        int viewCentreX = getWidth() / 2;
        // Both centre coordinates use half the width, so the ring expects a square view. The
        // radius is pulled in by half the stroke so the stroke fits inside; width 200 with ring 10
        // gives centre 100 and radius 95.
        float cx = viewCentreX;
        float cy = viewCentreX;
        int radius = (int) (cx - ringWidth / 2); // 圆环的半径
        // 设置画笔相关属性
        paint.setAntiAlias(true); // 抗锯齿
        paint.setColor(circleColor); // 圆环颜色
        paint.setStyle(Paint.Style.STROKE); // 空心
        paint.setStrokeWidth(ringWidth); // 圆环宽度

        // 画出圆环
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStrokeWidth(ringWidth); // 上传进度圆环宽度
        paint.setColor(circleProgressColor); // 圆环上传进度颜色

        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        if (max > 0) {
            // The sweep uses integer arithmetic: 25 of 100 sweeps 90 degrees from the top, and 1
            // of 7 gives 360 / 7 truncated to 51.
            canvas.drawArc(oval, startAngle, ((360 * progress) / max), false, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.circleProgressColor = circleProgressColor;
    }

    /**
     * 设置总进度
     */
    public void setMax(int max) {
        // Values that are not positive fall back to 100, so the division in onDraw never sees
        // zero; this setter does not redraw.
        if (max <= 0) {
            max = 100;
        }
        this.max = max;
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        // Progress is clamped against the current max, so while max is still 0 every progress
        // becomes 0. Call setMax first.
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        invalidate();
    }

    public void setRingWidth(float ringWidth) {
        this.ringWidth = ringWidth;
    }
}
