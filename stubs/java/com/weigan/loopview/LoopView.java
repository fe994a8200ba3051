// Stand-in for LoopView (weigan), which no registry serves: a wheel of text items with one selected item
// at its centre; a vertical drag turns it by whole items. Its listeners are the app's own
// (listener.ItemSelectListener, listener.ItemScrollListener), as the app's copy of the library took them.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import listener.ItemScrollListener;
import listener.ItemSelectListener;

public class LoopView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int selected;
    private float textSize;
    private int centerTextColor = Color.BLACK;
    private int outerTextColor = Color.GRAY;
    private ItemSelectListener listener;
    private ItemScrollListener scrollListener;
    private float downY;
    private int downSelected;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        if (selected >= this.items.size()) selected = Math.max(0, this.items.size() - 1);
        invalidate();
    }

    public void setInitPosition(int position) {
        if (position >= 0 && (items.isEmpty() || position < items.size())) selected = position;
        invalidate();
    }

    /** Turns the wheel to the position and tells the select listener. */
    public void setCurrentPosition(int position) {
        if (position < 0 || position >= items.size()) return;
        selected = position;
        invalidate();
        if (listener != null) listener.onItemSelected(position);
    }

    public int getSelectedItem() {
        return selected;
    }

    public void setTextSize(float size) {
        if (size > 0) textSize = size * getResources().getDisplayMetrics().scaledDensity;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    public void setOuterTextColor(int color) {
        outerTextColor = color;
        invalidate();
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void setOnItemScrollListener(ItemScrollListener listener) {
        this.scrollListener = listener;
    }

    private float itemHeight() {
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ITEMS : textSize * 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downSelected = selected;
                if (scrollListener != null) scrollListener.onScrollStateChanged(this, selected, 0, 1, 0);
                return true;
            case MotionEvent.ACTION_MOVE: {
                int total = (int) (downY - event.getY());
                // A drag moves by whole items: the distance is divided by one row's height and
                // rounded. On a 250 px view each row is 50 px, so dragging 120 px up moves two
                // items on. The wheel stops at the first and last item, with no fling and no
                // looping round, unlike the library's wheel.
                int pos = Math.max(0, Math.min(items.size() - 1, downSelected + Math.round(total / itemHeight())));
                if (pos != selected) {
                    selected = pos;
                    invalidate();
                }
                if (scrollListener != null) scrollListener.onScrolling(this, selected, 1, total);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollListener != null) scrollListener.onScrollStateChanged(this, selected, 1, 0, (int) (downY - event.getY()));
                if (listener != null) listener.onItemSelected(selected);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        int half = VISIBLE_ITEMS / 2;
        // Draws at most five flat rows around the selected item, with none of the curve, divider
        // lines or part-scrolled offset that the library's wheel draws.
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (index < 0 || index >= items.size()) continue;
            paint.setColor(i == 0 ? centerTextColor : outerTextColor);
            float y = (i + half) * h + h / 2 + textSize / 3;
            canvas.drawText(items.get(index), getWidth() / 2f, y, paint);
        }
    }
}
