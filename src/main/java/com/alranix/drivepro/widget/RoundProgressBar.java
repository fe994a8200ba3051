/*
 * Draws a ring progress indicator: a full background circle, with an arc on top that sweeps
 * progress over max of 360 degrees, starting at the top. Colors, ring width, max and progress come
 * from styled XML attributes in the constructor and can be changed through the setters. Only
 * setProgress redraws; the other setters take effect on the next draw.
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

public class RoundProgressBar extends View {
    private int circleColor;
    private int circleProgressColor;
    //圆环宽度
    private float ringWidth;
    // 进度上限
    private int max = 100;
    // 当前进度
    private int progress;
    // 开始角度
    private int startAngle = -90;

    /**
     * A quarter of the display width in pixels, set once in the constructor.
     */
    int quarterWidth = 0;

    private Paint paint = new Paint();

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int getCircleColor() {
        return this.circleColor;
    }

    public int getCircleProgressColor() {
        return this.circleProgressColor;
    }

    public int getMax() {
        return this.max;
    }

    public int getProgress() {
        return this.progress;
    }

    public float getRingWidth() {
        return this.ringWidth;
    }

    /**
     * Both centre coordinates come from the width, so the ring fits a square as wide as the view.
     * The radius is pulled in by half the stroke so the stroke stays inside; for example, width
     * 200 and ring width 10 give a radius of 95.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centreX = this.getWidth() / 2;
        int centreY = this.getWidth() / 2;
        int radius = (int) (centreX - this.ringWidth / 2.0F);
        this.paint.setAntiAlias(true);
        this.paint.setColor(this.circleColor);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.ringWidth);
        canvas.drawCircle((float) centreX, (float) centreY, (float) radius, this.paint);
        this.paint.setStrokeWidth(this.ringWidth);
        this.paint.setColor(this.circleProgressColor);
        RectF oval = new RectF((float) (centreX - radius), (float) (centreY - radius), (float) (centreX + radius), (float) (centreY + radius));
        // Integer math truncates the sweep. For example, progress 25 of 100 gives 90 degrees,
        // drawn clockwise from -90, the 12 o'clock position.
        int endAngle = this.progress * 360 / this.max;
        canvas.drawArc(oval, (float) this.startAngle, (float) endAngle, false, this.paint);
    }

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
     * Non-positive values become 100, so the division in onDraw never uses zero from this setter.
     * Progress is not re-clamped to the new max.
     */
    public void setMax(int max) {
        if (max <= 0) {
            max = 100;
        }
        this.max = max;
    }

    /**
     * Clamped to the range 0 to max using the current max, so when both change, set max first.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > this.max) {
            progress = this.max;
        }
        this.progress = progress;
        this.invalidate();
    }

    public void setRingWidth(float ringWidth) {
        this.ringWidth = ringWidth;
    }

    public RoundProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Values are read by position in the RoundProgressBar styleable array, each falling back
        // to the given default when absent. The array is recycled once all five are read.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RoundProgressBar);
        this.circleColor = typedArray.getColor(0, -13223619);
        this.circleProgressColor = typedArray.getColor(1, -26368);
        this.ringWidth = typedArray.getDimension(4, 10.0F);
        this.max = typedArray.getInteger(2, 100);
        this.progress = typedArray.getInt(3, 0);
        typedArray.recycle();
        this.quarterWidth = context.getResources().getDisplayMetrics().widthPixels / 4;
    }
}
