/*
 * Turns gestures detected on a RecyclerView into item callbacks on an OnRecyclerItemClickListener.
 * A single tap finds the child under the touch point and hands it to an ItemClickRunnable posted
 * to the view's queue. A long press calls onItemLongClick at once with the child's layout
 * position. Touches that land on no child produce no callback.
 */
package com.alranix.drivepro.iterface;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class GestureListener extends GestureDetector.SimpleOnGestureListener {

    final OnRecyclerItemClickListener listener;
    final RecyclerView recyclerView;

    GestureListener(OnRecyclerItemClickListener listener, RecyclerView recyclerView) {
        this.listener = listener;
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        // A tap in empty space, such as padding or the area below the last item, finds no child
        // and is dropped.
        if (child != null) {
            // deliver the click on the next loop pass
            recyclerView.postDelayed(new ItemClickRunnable(this, child), 0);
        }
        // Returning false leaves the tap unconsumed, so the intercept result passed up by
        // OnRecyclerItemClickListener does not take the gesture away from the child view.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (child != null) {
            // Runs at once, unlike the tap path, and is reached only when the detector was built
            // with long press enabled.
            listener.onItemLongClick(child, recyclerView.getChildLayoutPosition(child));
        }
        super.onLongPress(event);
    }

    @Override
    public void onShowPress(MotionEvent e) {
        super.onShowPress(e);
    }
}
