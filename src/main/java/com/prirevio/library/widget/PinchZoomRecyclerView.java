/*
 * Draws a RecyclerView's children through a zoom and pan transform driven by touch. onTouchEvent
 * passes every event to RecyclerView's own scrolling, then to a ScaleGestureDetector that zooms
 * about the pinch focus, then to a GestureDetector for double-tap zoom and tap zones, and finally
 * to its own one-finger drag logic. All of these write the shared scale and translateX/translateY
 * fields, and dispatchDraw applies those fields to the canvas before drawing the children. A zoom
 * released outside 1x–2x is animated back into that range by settleScale.
 */
package com.prirevio.library.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/*
RecyclerView support zoom pinch
 */
public class PinchZoomRecyclerView extends RecyclerView {
    /**
     * Receives only single taps in the middle third of the view; it is set through the overridden
     * setOnClickListener.
     */
    View.OnClickListener clickListener ;
    // the pointer currently used for dragging
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * Current zoom factor; a pinch can take it anywhere in 0.5–4, but settleScale animates it back
     * into 1–2.
     */
    private float scale = 1.f;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    // pre-calculated limits
    private float minTranslateX = 0.0f;
    /**
     * Lowest allowed translateX/translateY, recomputed on each scale change as size minus size ×
     * scale; width 1000 at scale 2 gives -1000, so the right edge cannot be dragged inside the
     * view.
     */
    private float minTranslateY = 0.0f;

    // pinch
    private float lastTouchX = 0.0f;
    private float lastTouchY = 0.0f;
    /**
     * Canvas offset of the content's top-left corner in view pixels; dragging keeps it between
     * minTranslateX/Y and 0.
     */
    private float translateX = 0;
    private float translateY = 0;
    private float viewWidth = 0.0f;
    private float viewHeight = 0.0f;
    private final float minScale = 1.f;  // min scale - 1:1
    private final float maxScale = 2.f; // max scale - 2x zoom (relative ot 1:1)

    public PinchZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinchZoomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (isInEditMode())
            return;

        // gesture detector
        scaleDetector = new ScaleGestureDetector(this.getContext(), new ScaleListener());

        gestureDetector = new GestureDetector(this.getContext(), new GestureListener());
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float previousScale = scale;

            // set scaling limits
            scale *= detector.getScaleFactor();
            // The wider range lets a pinch overshoot 1–2; onScaleEnd animates the overshoot back.
            scale = Math.max(0.5f, Math.min(scale, 4f));

            float xCurrentFocus = detector.getFocusX();
            float yCurrentFocus = detector.getFocusY();
            // Keeps the content point under the focus fixed: focus x 400, translateX 0, scale 1 to
            // 2 gives xTransNext 400 and dx 400, so translateX becomes -400 and content point 400
            // is drawn at -400 + 400 × 2 = 400.
            float xTransNext = xCurrentFocus - translateX;
            float yTransNext = yCurrentFocus - translateY;
            float dx = xTransNext * (scale / previousScale) - xTransNext;
            float dy = yTransNext * (scale / previousScale) - yTransNext;

            translateX -= dx;
            translateY -= dy;

            // pre-calculate the lower end points
            minTranslateX = viewWidth - viewWidth * scale;
            minTranslateY = viewHeight - viewHeight * scale;

            invalidate();

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // animate scale ending limits
            settleScale();
        }
    }
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Any zoom above 1x animates back to 1x, otherwise it animates to 2x; both zoom about
            // the tapped point.
            final float pressX = e.getX();
            final float pressY = e.getY();

            if (scale > minScale)
                animateScale(scale, minScale, pressX, pressY);
            else
                animateScale(scale, maxScale, pressX, pressY);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Splits the view into horizontal thirds: with height 900, y below 300 scrolls up by
            // 720 px, y below 600 calls clickListener, and anything lower scrolls down by 720 px.
            final float y = e.getY();
            if (y < viewHeight / 3f) {
                smoothScrollBy(0, (int) (-viewHeight * 0.8f));
            } else if (y < viewHeight / 3f * 2f) {
                if (clickListener!=null){
                    clickListener.onClick(PinchZoomRecyclerView.this);
                }
            }else {
                smoothScrollBy(0, (int) (viewHeight * 0.8f));
            }
            return true;
        }
    }


    /**
     * The second parameter is the target scale, not the maxScale field. Each frame of the 300 ms
     * animation calls applyAnimatedScale.
     */
    private void animateScale(float newScale, float maxScale, float pressX, float pressY) {
        ValueAnimator animator = ValueAnimator.ofFloat(newScale, maxScale);
        animator.setDuration(300);
        animator.addUpdateListener(valueAnimator ->
                applyAnimatedScale(pressX, pressY, valueAnimator));
        animator.start();
    }

    /**
     * Same focus-preserving step as onScale, but the ratio runs from the live scale field to the
     * animated value, so each frame applies only the change since the previous frame.
     */
    private void applyAnimatedScale(float pressX, float pressY, ValueAnimator valueAnimator) {
        final float newValue = (float) valueAnimator.getAnimatedValue();

        float xCurrentFocus = pressX;
        float yCurrentFocus = pressY;
        float xTransNext = xCurrentFocus - translateX;
        float yTransNext = yCurrentFocus - translateY;
        float dx = xTransNext * (newValue / scale) - xTransNext;
        float dy = yTransNext * (newValue / scale) - yTransNext;

        translateX -= dx;
        translateY -= dy;

        scale = newValue;

        // pre-calculate the lower end points
        minTranslateX = viewWidth - viewWidth * scale;
        minTranslateY = viewHeight - viewHeight * scale;

        invalidate();
    }

    /**
     * Acts only outside 1x–2x and zooms about the view centre.
     */
    private void settleScale() {
        if (scale < minScale) {
            animateScale(scale, minScale, viewWidth / 2f, viewHeight / 2f);
        } else if (scale > maxScale) {
            animateScale(scale, maxScale, viewWidth / 2f, viewHeight / 2f);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();

        // when not zoomed in, keep the content centered
        if (scale <= minScale) {
            // At or below 1x the offsets are overwritten to centre the content, so pan and focus
            // offsets last only while zoomed in.
            translateX = (viewWidth - (viewWidth * scale)) / 2f;
            translateY = (viewHeight - (viewHeight*scale))/2f;
        }

        // Translating before scaling keeps translateX/Y in view pixels while children draw in
        // scaled content coordinates.
        canvas.translate(translateX, translateY);
        canvas.scale(scale, scale);

        super.dispatchDraw(canvas);
        canvas.restore();
        invalidate();
    }

    /// ----------- Pinch to zoom
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        canvas.translate(translateX, translateY);
        canvas.scale(scale, scale);

        canvas.restore();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from RecyclerView's intercept check is printed and treated
        // as no interception.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Records the spec sizes used for pan limits, centring and tap zones; they stay zero until
        // the first measure.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // RecyclerView scrolls first, then both detectors see the event; returning true keeps the
        // rest of the gesture coming here.
        super.onTouchEvent(ev);
        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);

        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {

                final float x = ev.getX();
                final float y = ev.getY();

                lastTouchX = x;
                lastTouchY = y;
                activePointerId = ev.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_MOVE: {

                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1)
                    return true;

                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);

                // 拖动
                final float dx = x - lastTouchX;
                final float dy = y - lastTouchY;

                translateX += dx;
                translateY += dy;

                // Clamps into [minTranslateX, 0]: with width 1000 at scale 2, translateX 50
                // becomes 0 and -1200 becomes -1000.
                if (translateX > 0) {
                    translateX = 0.0f;
                } else if (translateX < minTranslateX) {
                    translateX = minTranslateX;
                }

                if (translateY > 0) {
                    translateY = 0.0f;
                } else if (translateY < minTranslateY) {
                    translateY = minTranslateY;
                }

                lastTouchX = x;
                lastTouchY = y;

                invalidate();

                break;
            }

            case MotionEvent.ACTION_UP: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                settleScale();
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                settleScale();
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);

                if (pointerId == activePointerId) {

                    // When the tracked finger lifts, dragging moves to the pointer at index 1 if
                    // index 0 lifted, otherwise to index 0. Resetting lastTouch to that pointer
                    // stops the next move from jumping.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;

                    lastTouchX = ev.getX(newPointerIndex);
                    lastTouchY = ev.getY(newPointerIndex);
                    activePointerId = ev.getPointerId(newPointerIndex);
                }
                break;
            }
        }
        return true;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // super is not called, so View's own click handling never gets this listener; only the
        // tap-zone code invokes it.
        this.clickListener = l;
    }
}
