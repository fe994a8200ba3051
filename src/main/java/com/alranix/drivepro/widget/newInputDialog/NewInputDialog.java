/*
 * A compact input dialog with a title, one text field, and cancel and confirm actions. Builder
 * collects the hint, initial text, maximum length (16 by default), select-all flag, title and
 * listener. create() shows the dialog first and fills the field afterwards, because the views are
 * looked up only in onCreate, which runs during show(). Confirm hands the dialog and the current
 * text to the listener without closing. The listener can then call showError, whose message hides
 * itself after two seconds, or call dismiss. Cancel and the back key close the dialog and then
 * report onCancel.
 */
package com.alranix.drivepro.widget.newInputDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.ViewCompat;

import com.pingplusplus.android.R;

import analytics.EventTracker;

import app.env.KeyboardUtils;

import util.DensityUtils;
import app.util.StatusBarUtils;

import input.InputConfirmListener;

public class NewInputDialog extends AlertDialog {

    private Context context;
    private EditText inputView;
    private TextView confirmView;
    private TextView errorView;
    private InputConfirmListener callback;
    private Handler handler;
    private Runnable hideErrorTask;
    private String title;

    public NewInputDialog(Context context, String title, InputConfirmListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.title = title;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * No-op until onCreate has looked up the view. The length filter also applies to setText, so
     * 20 characters of text with maxLength 16 keep 16, and min places the cursor at 16, the end.
     * Empty or null text leaves the field blank with only the hint showing.
     */
    private void fillInput(String text, String hint, int maxLength, boolean selectAll) {
        if (inputView == null) {
            return;
        }
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength) {}};
        inputView.setFilters(filters);
        inputView.setHint(hint);
        if (!TextUtils.isEmpty(text)) {
            inputView.setText(text);
            inputView.setSelection(Math.min(maxLength, text.length()));
        }
        inputView.setSelectAllOnFocus(selectAll);
        if (selectAll) {
            inputView.selectAll();
        }
        // Focusing before showing the keyboard lets the keyboard attach to this field.
        inputView.requestFocus();
        KeyboardUtils.showKeyboardForEditText(inputView);
    }

    /**
     * No-op until onCreate has run. The handler and hide task are created lazily and reused. A
     * null message falls back to a default text. Removing the pending task first restarts the
     * timer, so after repeated calls the error stays visible for 2000 ms after the latest one.
     */
    public void showError(String msg) {
        if (errorView == null) {
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
        if (hideErrorTask == null) {
            hideErrorTask = new Runnable() {
                @Override
                public void run() {
                    if (errorView == null) {
                        return;
                    }
                    // Skips the change if the dialog's views have already been detached.
                    if (ViewCompat.isAttachedToWindow(errorView)) {
                        errorView.setVisibility(View.GONE);
                    }
                }
            };
        }
        errorView.setText(msg == null ? "输入密码有误，请重新输入" : msg);
        errorView.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideErrorTask);
        handler.postDelayed(hideErrorTask, 2000);
    }

    /**
     * The keyboard is hidden before super.dismiss, while the field is still attached. Afterwards
     * all pending hide tasks are dropped and the handler is cleared, so a later showError creates
     * a new one.
     */
    @Override
    public void dismiss() {
        if (inputView != null) {
            KeyboardUtils.hideKeyboard(inputView);
        }
        super.dismiss();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.track(context, "friendsRemark_popup");
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // 设置窗口宽度
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Width is the smaller of 90% of the screen width and 270 dp. On a 1080 px screen at
            // density 3 this is min(972, 810) = 810 px.
            attributes.width = Math.min((int) (StatusBarUtils.getScreenWidth(context) * 0.9f), DensityUtils.dp2px(context, 270f));
            getWindow().setAttributes(attributes);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        setContentView(R.layout.new_input_dialog_layout);
        confirmView = findViewById(R.id.tvDown);
        errorView = findViewById(R.id.messageText);
        inputView = findViewById(R.id.editText);

        // Without a title the layout's own title text stays as it is.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = findViewById(com.alranix.drivepro.R.id.tv_title);
            titleView.setText(title);
        }

        // Closes first, then tracks the event and reports onCancel.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventTracker.track(context, "friendsRemark_popup_cancle_click");
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        // Does not close the dialog; the listener decides whether to dismiss or to call showError.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(context, "friendsRemark_popup_confirm_click");
                if (callback != null) {
                    callback.onConfirm(NewInputDialog.this, inputView.getText().toString());
                }
            }
        });
        if (getWindow() != null) {
            // Clearing this flag and asking for a visible soft input state lets the keyboard
            // appear for the field when the dialog opens.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            int softInput = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
            getWindow().setSoftInputMode(softInput);
        }
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back behaves like the cancel button, without its tracking event, and consumes
                // the key.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    if (callback != null) {
                        callback.onCancel();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    // 入口函数
    public static class Builder {
        private Context context;
        private String hint;
        private String text;
        private int maxLength = 16;
        private boolean selectAllOnFocus = false;
        private InputConfirmListener callback;
        private String title;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * show() must come before fillInput, because fillInput does nothing while inputView is
         * still null.
         */
        public NewInputDialog create() {
            NewInputDialog dialog = new NewInputDialog(context, title, callback);
            dialog.show();

            dialog.fillInput(text, hint, maxLength, selectAllOnFocus);
            return dialog;
        }

        public Builder setHintResource(int hintResource) {
            // Resolves the string immediately with the Builder's context, so the hint is fixed at
            // this call.
            hint = context.getString(hintResource);
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setCallback(InputConfirmListener callback) {
            this.callback = callback;
            return this;
        }

        public Builder setSelectAllOnFocus(boolean selectAllOnFocus) {
            this.selectAllOnFocus = selectAllOnFocus;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
