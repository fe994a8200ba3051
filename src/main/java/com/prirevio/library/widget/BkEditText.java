/*
 * An edit text that lets a listener take the back key before the soft keyboard handles it, through
 * a one-method callback interface.
 */
package com.prirevio.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class BkEditText extends AppCompatEditText {

    private OnKeyBackListener keyBackListener;

    public BkEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BkEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the key release is consumed, and only when a listener is set. Key presses, and
            // the case with no listener, go to the default handling, which normally closes the
            // keyboard.
            if (KeyEvent.ACTION_UP == event.getAction()) {
                if (null != keyBackListener) {
                    keyBackListener.onBack();
                    return true;
                }
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnEditTextKeyBackListener(OnKeyBackListener listener) {
        this.keyBackListener = listener;
    }

    public interface OnKeyBackListener {
        void onBack();
    }
}
