/*
 * Item touch listener that passes the touches a RecyclerView hands it into one
 * GestureDetectorCompat driven by GestureListener. That listener reports taps through onItemClick
 * and, if enabled, long presses through onItemLongClick. Subclasses must implement onItemClick,
 * while onItemLongClick does nothing unless overridden.
 */
package com.alranix.drivepro.iterface;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnRecyclerItemClickListener extends RecyclerView.SimpleOnItemTouchListener {

    private GestureDetectorCompat gestureDetector;

    public void onItemLongClick(View view, int position) {

    }

    public abstract void onItemClick(View view, int position);

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        // Long press stays disabled here, so this constructor never leads to onItemLongClick.
        this(recyclerView, false);
    }

    public OnRecyclerItemClickListener(RecyclerView recyclerView, boolean longPress) {
        // The GestureListener keeps references to both this object and the RecyclerView, which it
        // needs to find children and route callbacks.
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureListener(this, recyclerView));
        gestureDetector.setIsLongpressEnabled(longPress);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        // The detector's handled result is passed straight up, so the RecyclerView takes over the
        // gesture only when GestureListener reports it consumed.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
