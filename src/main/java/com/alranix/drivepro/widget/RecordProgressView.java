/*
 * Draws recording progress as a horizontal strip. Each stored segment takes width in proportion to
 * its duration over maxDuration, followed by the part still being recorded, a marker at the
 * minimum duration while it is unmet, and a cursor at the end. While idle, the cursor blinks every
 * 500 ms through a Handler. Once setProgress is called the view counts as recording, the blink
 * stops and the cursor stays on. maxDuration and minDuration are set through setters, and every x
 * position is a fraction of maxDuration.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pingplusplus.android.R;

import java.util.ArrayList;

public class RecordProgressView extends View {
    private final String TAG = "RecordProgressView";

    private final int TYPE_PROGRESS = 1;
    private final int TYPE_SEGMENT = 2;

    private Paint progressPaint;
    private Paint segmentPaint;
    private Paint cursorPaint;
    private int backgroundColor;
    private int progressColor;
    private int segmentColor;
    private int cursorColor;

    private ArrayList<Segment> segments;
    private Segment currentSegment;
    /**
     * Time already held by stored segments. setProgress subtracts it, so the current segment holds
     * only the time recorded since then.
     */
    private int committedDuration;

    private int maxDuration;
    private int minDuration;

    private boolean cursorVisible = false;
    /**
     * When set, the next setProgress turns the first segment-type entry in the list into progress
     * and clears the flag.
     */
    private boolean pendingSegment;
    private boolean recording = false;

    private Handler handler;

    /**
     * Type 1 draws in the progress color and type 2 in the segment color. Type 3 draws in the
     * cursor color, widened to the left by the gap width.
     */
    private class Segment {
        // type 1 progress 2 segments
        int type;
        int duration;
    }

    public RecordProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        progressPaint = new Paint();
        segmentPaint = new Paint();
        cursorPaint = new Paint();
        progressPaint.setAntiAlias(true);
        segmentPaint.setAntiAlias(true);
        cursorPaint.setAntiAlias(true);
        backgroundColor = getResources().getColor(R.color.record_progress_bg);
        progressColor = getResources().getColor(R.color.colorPrimary);
        segmentColor = getResources().getColor(R.color.record_progress_segment);
        cursorColor = getResources().getColor(com.alranix.drivepro.R.color.white);
        progressPaint.setColor(progressColor);
        segmentPaint.setColor(segmentColor);
        cursorPaint.setColor(cursorColor);

        segments = new ArrayList<>();
        currentSegment = new Segment();
        pendingSegment = false;

        handler = new Handler();
        // Blinking starts at construction, before the view is attached.
        startBlink();
    }

    private void startBlink() {
        if (handler != null) {
            handler.postDelayed(blinkRunnable, 500);
        }
    }

    private void stopBlink() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private Runnable blinkRunnable = new Runnable() {
        @Override
        public void run() {
            cursorVisible = !cursorVisible;
            // The runnable reposts itself, so the blink keeps running until stopBlink clears the
            // handler.
            handler.postDelayed(blinkRunnable, 500);
            invalidate();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Blinking restarts only when idle. Stopping first prevents two blink runnables from being
        // queued at once.
        if (!recording) {
            stopBlink();
            startBlink();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped on detach so the handler no longer invalidates a view that is off screen.
        stopBlink();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);
        int duration = 0;
        float fromX = 0;
        for (Segment segment : segments) {
            // The right edge comes from the running total, not from the segment alone. Example:
            // with maxDuration 15000, width 1000 and segments of 3000 and 2000, the edges fall at
            // 200 and 333.3.
            float toX = (float) (duration + segment.duration) / maxDuration * getWidth();
            switch (segment.type) {
                case TYPE_PROGRESS:
                    canvas.drawRect(fromX, 0, toX, getHeight(), progressPaint);
                    break;
                case TYPE_SEGMENT:
                    canvas.drawRect(fromX, 0, toX, getHeight(), segmentPaint);
                    break;
                case 3:
                    canvas.drawRect(fromX - getResources().getDimension(R.dimen.record_progress_gap_width), 0, toX, getHeight(), cursorPaint);
            }
            duration += segment.duration;
            fromX = toX;
        }

        // Drawn right after the last stored segment. With the same numbers and a current segment
        // of 4500, it spans 333.3 to 633.3.
        if (currentSegment != null && currentSegment.duration != 0) {
            canvas.drawRect(fromX, 0, fromX + (float) currentSegment.duration / maxDuration * getWidth(), getHeight(), progressPaint);
            fromX += (float) currentSegment.duration / maxDuration * getWidth();
        }

        // The minimum-duration marker is drawn only while total recorded time is below
        // minDuration.
        if ((duration + currentSegment.duration) < minDuration) {
            float minTipX = (float) minDuration / maxDuration * getWidth();
            canvas.drawRect(minTipX, 0, (float) minDuration / maxDuration * getWidth() + getResources().getDimension(R.dimen.record_progress_min_tip_width), getHeight(), cursorPaint);
        }
        // While recording, the cursor is drawn on every frame; otherwise only during the visible
        // half of the blink.
        if (cursorVisible || recording) {
            canvas.drawRect(fromX, 0, fromX + getResources().getDimension(R.dimen.record_progress_cursor_width), getHeight(), cursorPaint);
        }
    }

    /**
     * Neither duration setter invalidates, so a new value shows on the next draw.
     */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    /**
     * Takes the total elapsed time, not a delta. Example: with committedDuration 5000,
     * setProgress(8000) sets the current segment to 3000.
     */
    public void setProgress(int duration) {
        recording = true;
        stopBlink();
        if (pendingSegment) {
            for (Segment segment : segments) {
                if (segment.type == TYPE_SEGMENT) {
                    segment.type = TYPE_PROGRESS;
                    pendingSegment = false;
                    break;
                }
            }
        }
        currentSegment.type = TYPE_PROGRESS;
        currentSegment.duration = duration - committedDuration;
        invalidate();
    }

}
