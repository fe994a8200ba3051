/*
 * Draws a vertical index strip of 27 labels and turns touches on it into letter selections. A
 * press or drag maps the finger's height to a slot, and each new slot is reported to the listener,
 * shown in the optional hint TextView and highlighted on redraw. Releasing or cancelling clears
 * all three. selectedIndex links touch handling to drawing.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alranix.drivepro.R;

public class SideBar extends View {
    /**
     * Label order matches slot order: index 0 is the top slot and "#" the bottom one.
     */
    public static String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
    private Context context;
    private OnTouchingLetterChangedListener touchListener;

    /**
     * Holds -1 when nothing is selected, which no loop index in onDraw can equal.
     */
    private int selectedIndex;
    private Paint paint;

    private TextView hintView;

    public static int dpToPx(Context context, float dipValue) {
        final float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int)(dipValue * density + 0.5F);
    }

    public interface OnTouchingLetterChangedListener {
        void onLetterSelected(String letter);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedIndex = -1;
        paint = new Paint();
        this.context = context;
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectedIndex = -1;
        paint = new Paint();
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int i = selectedIndex;
        OnTouchingLetterChangedListener listener = touchListener;
        // Scales y to the full height, e.g. height 540 and y 100 give 100 / 540 * 27 = 5 ("F"). A
        // y at or below the bottom edge gives 27 or more, which the range check below filters out.
        // Truncation toward zero maps a y just above the top to 0.
        int touchedIndex = (int)(y / (float)this.getHeight() * (float) LETTERS.length);
        // ACTION_UP and ACTION_CANCEL clear the tint, the selection and the hint. Every other
        // action goes to the else branch.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.setBackgroundDrawable(new ColorDrawable(0));
            selectedIndex = -1;
            this.invalidate();
            if (hintView != null) {
                hintView.setVisibility(View.INVISIBLE);
            }
        } else {
            this.setBackgroundColor(0x05000000);
            // Requiring a changed index means a drag within one slot triggers no repeated
            // callbacks or redraws.
            if (i != touchedIndex && touchedIndex >= 0 && touchedIndex < LETTERS.length) {
                if (listener != null) {
                    listener.onLetterSelected(LETTERS[touchedIndex]);
                }

                if (hintView != null) {
                    hintView.setText(LETTERS[touchedIndex]);
                    hintView.setVisibility(View.VISIBLE);
                }

                selectedIndex = touchedIndex;
                this.invalidate();
            }
        }

        // Consuming every event, including ACTION_DOWN, keeps the following move and up events
        // coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = this.getHeight();
        int width = this.getWidth();
        // Integer division leaves any remainder unused at the bottom, e.g. height 500 gives 18 per
        // slot and 486 pixels of labels.
        int itemHeight = height / LETTERS.length;

        for(int index = 0; index < LETTERS.length; ++index) {
            // Paint settings are reapplied on each pass because reset() at the end of the loop
            // clears them.
            paint.setColor(this.getResources().getColor(R.color.blackToWhite));
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(dpToPx(context, 10.0F));
            if (index == selectedIndex) {
                paint.setColor(this.getResources().getColor(R.color.colorPrimaryDark));
                paint.setFakeBoldText(true);
            }

            // Centres each label horizontally by subtracting half its measured width from the
            // midpoint.
            float x = width / 2 - paint.measureText(LETTERS[index]) / 2.0F;
            // Puts the text baseline at the bottom edge of the slot, so the glyphs sit inside it.
            float baseline = (float)(itemHeight * index + itemHeight);
            canvas.drawText(LETTERS[index], x, baseline, paint);
            // Clears the highlight colour and fake bold so they do not carry over to the next
            // label.
            paint.reset();
        }

    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.touchListener = listener;
    }

    public void setTextView(TextView textView) {
        this.hintView = textView;
    }
}
