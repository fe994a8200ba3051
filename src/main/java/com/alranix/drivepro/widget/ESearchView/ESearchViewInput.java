/*
 * Search input based on CleanableEditText that takes the back key before the keyboard sees it and
 * clears focus instead.
 */
package com.alranix.drivepro.widget.ESearchView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.alranix.drivepro.widget.CleanableEditText;

public class ESearchViewInput extends CleanableEditText {
    public ESearchViewInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ESearchViewInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Acting on ACTION_UP and returning true consumes the whole back press; ESearchView's
        // focus listener then empties the text and hides the keyboard.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
            clearFocus();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

}
