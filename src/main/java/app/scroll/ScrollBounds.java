package app.scroll;

import android.view.View;

/**
 * Whether a scrolling view is at its top or bottom edge, for the pull-to-refresh / pull-to-load
 * gestures: a pull only starts once the content cannot scroll further that way.
 */
public abstract class ScrollBounds {

    /**
     * @param view      the scrolling content
     * @param touchSlop the touch slop of the gesture (unused by the edge test itself)
     * @return true when the content cannot scroll up any more
     */
    public static boolean isAtTop(View view, int touchSlop) {
        return view == null || !view.canScrollVertically(-1);
    }

    /**
     * @return true when the content cannot scroll down any more
     */
    public static boolean isAtBottom(View view, int touchSlop) {
        return view == null || !view.canScrollVertically(1);
    }
}
