package app.refresh.touch;

import android.view.MotionEvent;

/**
 * Touch protocol between the refresh layout and a handler that decides when a pull starts a
 * refresh or a load.
 */
public interface RefreshCoprocessor {

    /** Offered every touch event first; true consumes it. */
    boolean dispatchTouchEvent(MotionEvent event);

    /** Whether the layout should intercept this event from its content. */
    boolean shouldInterceptTouch(MotionEvent event);

    /** Lets the handler consume an event the layout received; true consumes it. */
    boolean onConsumeEvent(MotionEvent event);

    void onDown(MotionEvent event);

    /** The finger was lifted; isOverscroll tells whether the content was overscrolled. */
    void onRelease(MotionEvent event, boolean isOverscroll);

    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, float velocityX, float velocityY);

    void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
