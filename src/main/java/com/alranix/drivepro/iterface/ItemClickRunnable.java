/*
 * Delivers an item click later: when run, it calls the listener's onItemClick with the child's
 * current layout position, but only while the RecyclerView is still attached to a window.
 */
package com.alranix.drivepro.iterface;

import android.view.View;

import androidx.core.view.ViewCompat;

class ItemClickRunnable implements Runnable {

    final GestureListener gestureListener;
    final View child;

    ItemClickRunnable(GestureListener gestureListener, View child) {
        this.gestureListener = gestureListener;
        this.child = child;
    }

    public void run() {
        // Skipping a detached RecyclerView stops a click from arriving after the list has left the
        // window between the tap and this run.
        if (ViewCompat.isAttachedToWindow(gestureListener.recyclerView)) {
            // The position is read at run time, so it reflects any layout change since the tap,
            // and it may be RecyclerView.NO_POSITION.
            gestureListener.listener.onItemClick(child, gestureListener.recyclerView.getChildLayoutPosition(child));
        }
    }
}
