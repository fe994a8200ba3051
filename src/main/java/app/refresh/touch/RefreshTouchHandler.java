/*
 * Turns vertical drags into pull-down and pull-up offsets for the refresh layout reached through
 * the coprocessor, and passes all other touches to the layout's own dispatch. On a down it stores
 * the touch point. On a move it starts a drag when the motion is mostly vertical, past the touch
 * slop, and the target view is at its top or bottom edge. While dragging it feeds clamped offsets
 * to the animation processor. It sends children a synthetic cancel when a drag starts and a
 * synthetic down when the offset returns to zero. Up or cancel records a pending release flag,
 * which onRelease acts on and then clears.
 */
package app.refresh.touch;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import app.scroll.ScrollBounds;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Handles custom touch behaviour for pull-to-refresh / pull-to-load gestures.
 *
 * @see RefreshCoprocessor for the protocol this drives.
 */
public class RefreshTouchHandler implements RefreshCoprocessor {

    /**
     * Every layout state query and every super dispatch goes through this object; the constructor
     * rejects null, so it is never null here.
     */
    protected TwinklingRefreshLayout.CoContext coprocessor;
    /**
     * lastX and lastY hold the reference point for move deltas; they are set on ACTION_DOWN and
     * reset when a drag starts.
     */
    private float lastX;
    private float lastY;
    /**
     * True from the move that starts a drag until the following up or cancel.
     */
    private boolean dragging = false;
    /**
     * Limits the synthetic down to once per gesture; ACTION_DOWN resets it.
     */
    private boolean downSent = false;
    private boolean refreshOnRelease = false;
    private boolean loadOnRelease = false;
    /**
     * The latest move event; both synthetic events copy its times, position and meta state.
     */
    private MotionEvent lastEvent;


    /**
     * Creates a handler bound to the supplied layout coprocessor.
     */
    public RefreshTouchHandler(TwinklingRefreshLayout.CoContext coprocessor) {
        if (coprocessor == null) {
            throw new NullPointerException("The coprocessor can not be null.");
        }

        this.coprocessor = coprocessor;
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, float velocityX, float velocityY) {
        // In the gesture detector convention a positive distanceY means the finger moved up, so
        // scrolling up by at least the slop hides a visible header unless float refresh is on, and
        // scrolling down by at least the slop hides a visible footer.
        int touchSlop = coprocessor.getTouchSlop();
        if (coprocessor.isRefreshVisible() && distanceY >= touchSlop && !coprocessor.isOpenFloatRefresh()) {
            coprocessor.getAnimProcessor().animHeadHideByVy((int) velocityY);
        }

        if (coprocessor.isLoadingVisible() && distanceY <= -touchSlop) {
            coprocessor.getAnimProcessor().animBottomHideByVy((int) velocityY);
        }
    }

    @Override
    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

    }

    @Override
    public void onDown(MotionEvent event) {

    }

    @Override
    public boolean shouldInterceptTouch(MotionEvent event) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Uses the raw action rather than the masked one, so pointer actions that carry a pointer
        // index match no case and reach the final super dispatch.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downSent = false;
                dragging = false;
                lastX = event.getX();
                lastY = event.getY();

                // With keep-view enabled, a new touch clears the prepare-finish flags, but only
                // for an operation that is not still running.
                if (coprocessor.isEnableKeepIView()) {
                    if (!coprocessor.isRefreshing()) {
                        coprocessor.setPrepareFinishRefresh(false);
                    }
                    if (!coprocessor.isLoadingMore()) {
                        coprocessor.setPrepareFinishLoadMore(false);
                    }
                }
                // The down always reaches the layout so children see the gesture start, and it is
                // always reported as handled.
                coprocessor.dispatchTouchEventSuper(event);
                return true;

            case MotionEvent.ACTION_MOVE:
                lastEvent = event;
                float deltaX = event.getX() - lastX;
                float deltaY = event.getY() - lastY;

                // detect if a drag should start
                if (!dragging
                        && Math.abs(deltaX) <= Math.abs(deltaY)
                        && Math.abs(deltaY) > coprocessor.getTouchSlop()) {
                    // Example: slop 8, deltaX 5, deltaY +20 with the target at its top starts a
                    // pull-down; deltaY −20 with the target at its bottom starts a pull-up.
                    if (deltaY > 0 && ScrollBounds.isAtTop(coprocessor.getTargetView(), coprocessor.getTouchSlop()) && coprocessor.allowPullDown()) {
                        coprocessor.setStatePTD();
                        // Resetting the reference point makes the offset start at zero from here
                        // instead of jumping by the slop already travelled.
                        lastX = event.getX();
                        lastY = event.getY();
                        // Cancels the children's current gesture so they drop pressed or
                        // long-press state once the layout owns the drag.
                        dispatchCancelEvent();
                        dragging = true;
                        return true;
                    } else if (deltaY < 0 && ScrollBounds.isAtBottom(coprocessor.getTargetView(), coprocessor.getTouchSlop()) && coprocessor.allowPullUp()) {
                        coprocessor.setStatePBU();
                        lastX = event.getX();
                        lastY = event.getY();
                        dragging = true;
                        dispatchCancelEvent();
                        return true;
                    }
                }

                if (dragging) {
                    // While a header or footer is already visible, moves go straight to the
                    // layout's dispatch and no offset is applied.
                    if (coprocessor.isRefreshVisible() || coprocessor.isLoadingVisible()) {
                        return coprocessor.dispatchTouchEventSuper(event);
                    }
                    if (!coprocessor.isPrepareFinishRefresh() && coprocessor.isStatePTD()) {
                        // Moving back up past the slop, or the target leaving its top edge, also
                        // hands the event to the layout so the content can scroll.
                        if (deltaY < -coprocessor.getTouchSlop() || !ScrollBounds.isAtTop(coprocessor.getTargetView(), coprocessor.getTouchSlop())) {
                            coprocessor.dispatchTouchEventSuper(event);
                        }
                        // Clamps the pull to 0..2×max head height; with a max of 100, deltaY 250
                        // becomes 200 and −30 becomes 0.
                        deltaY = Math.max(0, Math.min(coprocessor.getMaxHeadHeight() * 2, deltaY));
                        coprocessor.getAnimProcessor().scrollHeadByMove(deltaY);
                    } else if (!coprocessor.isPrepareFinishLoadMore() && coprocessor.isStatePBU()) {
                        if (deltaY > coprocessor.getTouchSlop() || !ScrollBounds.isAtBottom(coprocessor.getTargetView(), coprocessor.getTouchSlop())) {
                            coprocessor.dispatchTouchEventSuper(event);
                        }
                        // Mirror clamp for pulling up: with a max of 100, deltaY −250 becomes
                        // −200, and 200 is passed as the positive offset.
                        deltaY = Math.min(0, Math.max(-coprocessor.getMaxBottomHeight() * 2, deltaY));
                        coprocessor.getAnimProcessor().scrollBottomByMove(Math.abs(deltaY));
                    }
                    // When the clamped offset is back at zero, a single down is replayed so the
                    // content starts a fresh gesture after the earlier cancel.
                    if (deltaY == 0 && !downSent) {
                        downSent = true;
                        dispatchDownEvent();
                    }
                    return true;
                }

                return coprocessor.dispatchTouchEventSuper(event);

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending a drag is consumed here and never reaches the layout dispatch; only the
                // pending release flag is recorded.
                if (dragging) {
                    if (coprocessor.isStatePTD()) {
                        loadOnRelease = true;
                    } else if (coprocessor.isStatePBU()) {
                        refreshOnRelease = true;
                    }
                    dragging = false;
                    return true;
                }
                return coprocessor.dispatchTouchEventSuper(event);
        }

        return coprocessor.dispatchTouchEventSuper(event);
    }

    @Override
    public boolean onConsumeEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onRelease(MotionEvent event, boolean isOverscroll) {
        // Release actions run only when not overscrolling, and both flags are cleared either way
        // so a recorded release is used at most once.
        if (!isOverscroll && loadOnRelease) {
            coprocessor.getAnimProcessor().dealPullDownRelease();
        }
        if (!isOverscroll && refreshOnRelease) {
            coprocessor.getAnimProcessor().dealPullUpRelease();
        }

        loadOnRelease = false;
        refreshOnRelease = false;
    }

    private void dispatchCancelEvent() {
        // The method returns early when no move has been recorded yet.
        MotionEvent last = lastEvent;
        if (last == null)
            return;
        long downTime = last.getDownTime();
        // The cancel keeps the gesture's down time and is stamped one long-press timeout after the
        // last move, at that move's position.
        long eventTime = last.getEventTime() + ViewConfiguration.getLongPressTimeout();
        int metaState = last.getMetaState();
        MotionEvent cancel = MotionEvent.obtain(downTime, eventTime,
                MotionEvent.ACTION_CANCEL, last.getX(), last.getY(), metaState);
        coprocessor.dispatchTouchEventSuper(cancel);
    }

    /**
     * Reads lastEvent without a null check; its one caller runs during a move, after lastEvent has
     * been set.
     */
    private void dispatchDownEvent() {
        MotionEvent last = lastEvent;
        long downTime = last.getDownTime();
        long eventTime = last.getEventTime();
        int metaState = last.getMetaState();
        MotionEvent down = MotionEvent.obtain(downTime, eventTime,
                MotionEvent.ACTION_DOWN, last.getX(), last.getY(), metaState);
        coprocessor.dispatchTouchEventSuper(down);
    }
}
