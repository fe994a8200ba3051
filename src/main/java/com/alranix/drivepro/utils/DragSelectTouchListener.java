/*
 * Once startDrag arms it, this RecyclerView touch listener takes over the rest of the gesture. On
 * each move it maps the finger to an adapter position and reports only the items that joined or
 * left the range between the start and that position. UP or CANCEL disarms it and clears both
 * positions. The fields active, startPosition and endPosition are shared state between startDrag,
 * the two touch callbacks and stop.
 */
package com.alranix.drivepro.utils;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 拖动多选：startDrag 从某一项开始后，手指滑过的项随之选中，滑回时取消选中。
 * 范围变化以 adapter 位置回调 (start, end, isSelected)，start <= end。
 */
public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnSelectListener {
        void onSelectChange(int start, int end, boolean isSelected);
    }

    private OnSelectListener selectListener;
    /**
     * While this is false, every event passes straight through to the list and nothing is
     * reported.
     */
    private boolean active;
    private int startPosition = RecyclerView.NO_POSITION;
    private int endPosition = RecyclerView.NO_POSITION;

    public void setSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public void setDragSelectListener(OnSelectListener listener) {
        setSelectListener(listener);
    }

    /**
     * Starts a drag selection at the given adapter position. The caller selects that item itself
     * (each page toggles it right after this call), so only the items the drag reaches later are
     * reported.
     */
    public void startDrag(int position) {
        // An item with no adapter position leaves the listener disarmed.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        active = true;
        startPosition = position;
        endPosition = position;
    }

    public void startDragSelection(int position) {
        startDrag(position);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (!active) {
            return false;
        }
        int action = e.getActionMasked();
        // A drag that ends before any move can end here, because onTouchEvent only sees events
        // after interception, so the state is reset in both places.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stop();
            return false;
        }
        // Returning true routes the rest of the gesture to onTouchEvent, so the list does not
        // scroll or click while dragging.
        return true;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (!active) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A finger over a gap or outside the items finds no child; that move is ignored
                // and the range is kept.
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    int position = rv.getChildAdapterPosition(child);
                    // Repeated moves over the current end item produce no callbacks.
                    if (position != RecyclerView.NO_POSITION && position != endPosition) {
                        updateEnd(position);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void stop() {
        active = false;
        startPosition = RecyclerView.NO_POSITION;
        endPosition = RecyclerView.NO_POSITION;
    }

    /**
     * Reports the items that entered and left the range between the start and the new end.
     */
    private void updateEnd(int newEnd) {
        // Example: start 5, old end 8 gives old range 5..8. A new end of 3 gives 3..5. Then 3..4
        // are reported as selected and 6..8 as deselected, and the start item 5 is never reported.
        int oldMin = Math.min(startPosition, endPosition);
        int oldMax = Math.max(startPosition, endPosition);
        int newMin = Math.min(startPosition, newEnd);
        int newMax = Math.max(startPosition, newEnd);
        endPosition = newEnd;
        if (newMin < oldMin) {
            notifyRange(newMin, oldMin - 1, true);
        } else if (newMin > oldMin) {
            notifyRange(oldMin, newMin - 1, false);
        }
        if (newMax > oldMax) {
            notifyRange(oldMax + 1, newMax, true);
        } else if (newMax < oldMax) {
            notifyRange(newMax + 1, oldMax, false);
        }
    }

    private void notifyRange(int start, int end, boolean isSelected) {
        // With no listener set, the range is still tracked and only the callbacks are skipped.
        if (selectListener != null) {
            selectListener.onSelectChange(start, end, isSelected);
        }
    }
}
