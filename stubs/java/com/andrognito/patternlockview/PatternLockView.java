// Stand-in for PatternLockView (andrognito), which no registry serves: a 3x3 grid of dots that the finger
// joins; its listeners hear the pattern as it is drawn.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's view, which reads its dot count, colours and sizes from XML attributes,
 * this stub ignores those attributes: the grid is always 3x3 and is drawn in fixed grey, blue and
 * red.
 */
public class PatternLockView extends View {
    /** Modes of setPattern. */
    public static final int CORRECT = 0;
    public static final int AUTO_DRAW = 1;
    public static final int WRONG = 2;

    private static final int DOT_COUNT = 3;

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean inputEnabled = true;
    private boolean tactileFeedbackEnabled = true;
    private boolean showLine = true;
    private int viewMode = CORRECT;

    public PatternLockView(Context context) {
        super(context);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getDotCount() {
        return DOT_COUNT;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void removePatternLockListener(PatternLockViewListener listener) {
        listeners.remove(listener);
    }

    public void setInputEnabled(boolean enabled) {
        this.inputEnabled = enabled;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        // The flag is stored but never read, so this stub gives no haptic feedback when a dot is
        // hit, unlike the library, which vibrates on each new dot while the flag is on.
        this.tactileFeedbackEnabled = enabled;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
        invalidate();
    }

    public List<Dot> getPattern() {
        return new ArrayList<>(pattern);
    }

    /** Shows the given pattern in the given mode (CORRECT, AUTO_DRAW or WRONG). */
    public void setPattern(int mode, List<Dot> dots) {
        pattern.clear();
        if (dots != null) pattern.addAll(dots);
        viewMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        viewMode = CORRECT;
        invalidate();
        for (PatternLockViewListener l : new ArrayList<>(listeners)) l.onCleared();
    }

    private Dot dotAt(float x, float y) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return null;
        int col = (int) ((x - getPaddingLeft()) * DOT_COUNT / w);
        int row = (int) ((y - getPaddingTop()) * DOT_COUNT / h);
        if (row < 0 || row >= DOT_COUNT || col < 0 || col >= DOT_COUNT) return null;
        return Dot.of(row, col);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) return false;
        Dot dot = dotAt(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                viewMode = CORRECT;
                for (PatternLockViewListener l : new ArrayList<>(listeners)) l.onStarted();
                addDot(dot);
                return true;
            case MotionEvent.ACTION_MOVE:
                addDot(dot);
                return true;
            case MotionEvent.ACTION_UP:
                addDot(dot);
                List<Dot> done = new ArrayList<>(pattern);
                for (PatternLockViewListener l : new ArrayList<>(listeners)) l.onComplete(done);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void addDot(Dot dot) {
        if (dot == null || pattern.contains(dot)) return;
        pattern.add(dot);
        invalidate();
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener l : new ArrayList<>(listeners)) l.onProgress(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cw = getWidth() / (float) DOT_COUNT, ch = getHeight() / (float) DOT_COUNT;
        float r = Math.min(cw, ch) / 8;
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int col = 0; col < DOT_COUNT; col++) {
                boolean on = pattern.contains(Dot.of(row, col));
                paint.setColor(on ? (viewMode == WRONG ? Color.RED : Color.BLUE) : Color.GRAY);
                canvas.drawCircle(cw * (col + 0.5f), ch * (row + 0.5f), on ? r * 1.5f : r, paint);
            }
        }
        if (showLine && pattern.size() > 1) {
            paint.setStrokeWidth(r / 2);
            for (int i = 1; i < pattern.size(); i++) {
                Dot a = pattern.get(i - 1), b = pattern.get(i);
                canvas.drawLine(cw * (a.getColumn() + 0.5f), ch * (a.getRow() + 0.5f), cw * (b.getColumn() + 0.5f), ch * (b.getRow() + 0.5f), paint);
            }
        }
    }

    /** One dot of the grid. */
    public static class Dot {
        private static final Dot[][] DOTS = new Dot[DOT_COUNT][DOT_COUNT];

        static {
            for (int i = 0; i < DOT_COUNT; i++) {
                for (int j = 0; j < DOT_COUNT; j++) DOTS[i][j] = new Dot(i, j);
            }
        }

        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Dot of(int row, int column) {
            return DOTS[row][column];
        }

        public int getId() {
            return row * DOT_COUNT + column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(Row = " + row + ", Col = " + column + ")";
        }
    }
}
