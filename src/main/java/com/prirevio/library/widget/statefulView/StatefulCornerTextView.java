/*
 * Text view with rounded corners that dims itself while pressed, by hooking the point where the
 * framework passes the pressed state on.
 */
package com.prirevio.library.widget.statefulView;

import android.content.Context;
import android.util.AttributeSet;

import com.prirevio.library.widget.CornerTextView;

/**
 * @title StatefulCornerTextView
 */
public class StatefulCornerTextView extends CornerTextView {

    public StatefulCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatefulCornerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // isPressed() already equals the pressed argument here, because View.setPressed updates
        // its flag before it calls dispatchSetPressed.
        super.dispatchSetPressed(pressed);
        // Lowers opacity to 70% while pressed and restores it when released.
        setAlpha(isPressed() ? 0.7f : 1.0f);
    }
}
