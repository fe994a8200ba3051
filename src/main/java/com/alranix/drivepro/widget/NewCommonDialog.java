/*
 * Shows a generic confirm/cancel dialog with an optional title, a scrollable message, a notice
 * line and button labels, and reports the choice to a ConfirmCallback. The Builder collects the
 * values, the constructor stores them and sets cancel behavior, and onCreate sizes the window,
 * finds the views and applies the texts. For title, message and button labels, null keeps the
 * layout's content and an empty string hides the view. The notice is shown only when it is
 * non-empty. Every exit through a button or the back key dismisses before calling the callback.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.pingplusplus.android.R;

import callback.ConfirmCallback;

import util.DensityUtils;
import app.util.StatusBarUtils;

public class NewCommonDialog extends AlertDialog {
    private Context context;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView titleView;
    private TextView messageView;
    private CharSequence titleText;
    private CharSequence messageText;
    private CharSequence cancelText;
    private CharSequence confirmText;
    /**
     * Written to the notice view only when non-empty; otherwise that view is left untouched.
     */
    private CharSequence noticeText;
    private ConfirmCallback callback;

    /**
     * Back closes the dialog and reports onCancel(false), which lets callers tell it apart from
     * the cancel button's onCancel(true).
     */
    private boolean onBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            if (callback != null) callback.onCancel(false);
            return true;
        }
        return false;
    }

    /**
     * An empty label removes the button, e.g. setConfirmText("") leaves only cancel.
     */
    public void applyButtonTexts() {
        if (confirmText != null) {
            if (confirmText.equals("")) {
                confirmButton.setVisibility(View.GONE);
            } else {
                confirmButton.setText(confirmText);
            }
        }

        if (cancelText != null) {
            if (cancelText.equals("")) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setText(cancelText);
            }
        }
    }

    /**
     * Same null-keeps, empty-hides rule as the button labels.
     */
    public void applyTitleAndMessage() {
        if (titleText != null) {
            if (titleText.equals("")) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(titleText);
            }
        }

        if (messageText != null) {
            if (messageText.equals("")) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setText(messageText);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Same sizing as the other dialogs: 90% of the screen width, never wider than 270 dp
            // as converted by DensityUtils.
            params.width = Math.min((int) (StatusBarUtils.getScreenWidth(context) * 0.9f), DensityUtils.dpToPx(context, 270.0f));
            getWindow().setAttributes(params);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        setContentView(R.layout.common_dialog_n_layout);

        confirmButton = findViewById(R.id.tv_confirm);
        cancelButton = findViewById(R.id.tv_cancel);
        titleView = findViewById(com.alranix.drivepro.R.id.tv_title);
        messageView = findViewById(R.id.tv_message);
        // Lets the message text scroll when it is longer than its view.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Needs the views found above and runs before the listeners are attached.
        applyTitleAndMessage();
        applyButtonTexts();

        // TextUtils.isEmpty treats null and empty alike, so either leaves the notice view
        // untouched.
        if (!TextUtils.isEmpty(noticeText)) {
            TextView noticeView = findViewById(R.id.tv_notice);
            noticeView.setVisibility(View.VISIBLE);
            noticeView.setText(noticeText);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) callback.onCancel(true);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) callback.onConfirm();
            }
        });
        setOnKeyListener(this::onBackKey);
    }

    /**
     * Defaults: cancelable and canceled on outside touch; any text left unset is null and so keeps
     * the layout content.
     */
    public static class Builder {
        private Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence notice;
        private CharSequence confirmText;
        private CharSequence cancelText;
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;
        private ConfirmCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setNotice(CharSequence notice) {
            this.notice = notice;
            return this;
        }

        public Builder setConfirmText(CharSequence confirm) {
            confirmText = confirm;
            return this;
        }

        public Builder setCancelText(CharSequence cancel) {
            cancelText = cancel;
            return this;
        }

        public Builder setCallback(ConfirmCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Has effect only while cancelable is also true, because the constructor combines the two.
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public NewCommonDialog build() {
            return new NewCommonDialog(context, title, message, notice, confirmText, cancelText,
                    canceledOnTouchOutside, cancelable, callback);
        }

        /**
         * Builds and shows in one call and returns the dialog so the caller can dismiss it later.
         */
        public NewCommonDialog show() {
            NewCommonDialog dialog = build();
            dialog.show();
            return dialog;
        }

    }

    /**
     * The same builder under the name most callers use.
     */
    public static class CommonDialogBuilder extends Builder {
        public CommonDialogBuilder(Context context) {
            super(context);
        }
    }

    /**
     * Public, so callers may skip the Builder, but they must pass arguments in the same order that
     * build uses.
     */
    public NewCommonDialog(Context context, CharSequence title, CharSequence message, CharSequence notice,
                           CharSequence confirmText, CharSequence cancelText,
                           boolean canceledOnTouchOutside, boolean cancelable, ConfirmCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.titleText = title;
        this.messageText = message;
        this.noticeText = notice;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);

    }


}
