/*
 * Shows or hides the soft keyboard through InputMethodManager. Each method returns early when
 * given a null argument.
 */
package app.env;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class KeyboardUtils {

    public static void hideKeyboardInActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // When nothing has focus there is no window token to use, so hideKeyboard then returns
        // without doing anything.
        View view = activity.getCurrentFocus();
        hideKeyboard(view);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The request uses the view's window token, so it hides input for that whole window,
            // not only for this view.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        if (context == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This passes SHOW_IMPLICIT, while showKeyboardForEditText passes no flags.
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboardForEditText(EditText editText) {
        if (editText == null) {
            return;
        }
        Context context = editText.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }
}
