/*
 * Edit text that puts a clear icon in the end compound-drawable slot and empties the text when
 * that icon is tapped. By default the icon is re-evaluated on every focus and text change, and
 * shows only while the field is focused and not empty. setAlwaysShowClean(true) pins the icon
 * visible and stops those updates.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.alranix.drivepro.R;

public class CleanableEditText extends AppCompatEditText {

    private Drawable clearIcon;
    private boolean alwaysShowClean;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearIcon();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    public void initClearIcon(){
        // Loaded once per instance and reused each time the icon is shown.
        clearIcon = getResources().getDrawable(R.drawable.icon_clear);
    }

    /**
     * Passing false does not hide an icon already shown. It only lets the next focus or text
     * change decide.
     */
    public void setAlwaysShowClean(boolean alwaysShowClean){
        this.alwaysShowClean = alwaysShowClean;
        if (alwaysShowClean){
            setClearIconVisible(true);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!alwaysShowClean) {
            setClearIconVisible(hasFocus() && length() > 0);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (!alwaysShowClean) {
            setClearIconVisible(hasFocus() && length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the end slot. setClearIconVisible puts the icon there and clears it when
            // hidden, so null means there is nothing to hit.
            Drawable drawableEnd = getCompoundDrawables()[2];
            if (drawableEnd != null) {
                // The hit band is the drawable's width, measured leftward from the right padding
                // edge. For example, width 300, right padding 20 and a 40 px icon accept x from
                // 240 to 280.
                boolean isTouchClearBtn =  event.getX() <= (getWidth() - getPaddingRight()) && event.getX() >= (getWidth() - getPaddingRight() - drawableEnd.getBounds().width());
                if (isTouchClearBtn) {
                    setText("");
                }
            }
        }
        // The event still reaches the superclass, so cursor and focus handling continue after the
        // text is cleared.
        return super.onTouchEvent(event);
    }


    public void setClearIconVisible(boolean visible) {
        // Slots 0, 1 and 3 are passed back unchanged, so only the end drawable changes. Intrinsic
        // bounds give the icon the width that the touch test measures.
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                visible ? clearIcon : null,
                getCompoundDrawables()[3]);
    }
}
