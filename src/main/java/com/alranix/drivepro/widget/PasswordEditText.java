/*
 * Password input with a right-side icon that toggles masking and, while the field has focus and
 * text, also offers a clear action. updateDrawables derives both the transformation method and the
 * right icon from security, enableClean and focusedWithText. Focus changes, text changes and
 * toggle taps update focusedWithText or security and then call it. While the combined clean icon
 * is shown, its right half toggles masking and its left half clears the text.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.alranix.drivepro.R;

public class PasswordEditText extends AppCompatEditText {
    private Drawable maskedIcon;
    private Drawable unmaskedIcon;
    private Drawable cleanMaskedIcon;
    private Drawable cleanUnmaskedIcon;
    private boolean enableClean = true;
    private boolean security = true;

    /**
     * True only while the view is focused and non-empty; it selects the combined icon and halves
     * the toggle hit area.
     */
    private boolean focusedWithText = false;

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
        // Reads the first attribute of the PasswordEditText styleable, defaulting to true when it
        // is absent.
        enableClean = typedArray.getBoolean(0, true);
        typedArray.recycle();

        // Caps input at 16 characters and replaces any filters set earlier, such as one from an
        // XML maxLength.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(16) {

        }});

        maskedIcon = getResources().getDrawable(R.drawable.pwd_masked);
        unmaskedIcon = getResources().getDrawable(R.drawable.pwd_unmasked);
        cleanMaskedIcon = getResources().getDrawable(R.drawable.pwd_clean_masked);
        cleanUnmaskedIcon = getResources().getDrawable(R.drawable.pwd_clean_unmasked);
        updateDrawables();
    }

    public void updateDrawables() {
        setTransformationMethod(security ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        // Only the right drawable changes; the left, top and bottom drawables are read back and
        // kept.
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1], (focusedWithText && enableClean) ? (security ? cleanMaskedIcon : cleanUnmaskedIcon) : (security ? maskedIcon : unmaskedIcon), getCompoundDrawables()[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        focusedWithText = focused && length() > 0;
        updateDrawables();

    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        focusedWithText = hasFocus() && length() > 0;
        updateDrawables();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            Drawable drawable = getCompoundDrawables()[2];
            if (drawable != null) {
                // The toggle hit width is the full icon normally and its right half for the
                // combined icon. With a 96-px icon, a view width of 600 and right padding of 20,
                // the toggle zone is x in (532, 580] and the clear zone is [484, 532]. Without the
                // clean icon the toggle zone is (484, 580].
                int width = drawable.getBounds().width() / ((focusedWithText && enableClean) ? 2 : 1);
                //有隐藏
                if (e.getX() <= getWidth() - getPaddingRight() && e.getX() > getWidth() - getPaddingRight() - width) {
                    security = !security;
                    updateDrawables();
                }//清除
                else if (focusedWithText && enableClean && e.getX() <= getWidth() - getPaddingRight() - (drawable.getBounds().width() >> 1) && e.getX() >= getWidth() - getPaddingRight() - drawable.getBounds().width()) {
                    // Clearing fires onTextChanged, which switches back to the plain toggle icon
                    // because the text is now empty.
                    setText("");
                }
            }
        }
        // Always passes the event on, so cursor placement and focus still work.
        return super.onTouchEvent(e);
    }

    /**
     * Neither setter redraws; the change shows on the next focus change, text change or toggle, or
     * after an explicit updateDrawables call.
     */
    public void setEnableClean(boolean enableClean) {
        this.enableClean = enableClean;
    }

    public void setSecurity(boolean security) {
        this.security = security;
    }

}
