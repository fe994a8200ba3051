/*
 * Information dialog with a title, scrollable content, an optional icon, a confirm button and a
 * close icon, reporting the outcome through a ConfirmCallback. The Builder constructs the dialog
 * and shows it before applying its settings, because the views exist only after show() has run
 * onCreate. Each private setter therefore does nothing while its view is null. Each exit dismisses
 * first: confirm then calls onConfirm, the close icon onCancel(false) and back onCancel(true).
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pingplusplus.android.R;

import callback.ConfirmCallback;

public class ExplainDialog extends AlertDialog {
    private TextView titleView;
    private TextView contentView;
    private TextView confirmView;
    private ImageView closeView;
    private ImageView iconView;
    private ConfirmCallback callback;
    /**
     * Mirrors the constructor argument. When false, no key listener is installed and the dialog is
     * not cancelable, so back neither closes it nor reaches the callback.
     */
    private boolean cancelable = true;

    /**
     * setCancelable controls the back key, and canceledOnTouchOutside controls taps outside the
     * window.
     */
    public ExplainDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside, ConfirmCallback callback) {
        super(context);

        this.callback = callback;
        this.cancelable = cancelable;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.alranix.drivepro.R.layout.dialog_explain);
        if (getWindow() != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The width is 80% of the shorter screen side, for example 720 px on a 900 px wide
            // display, and stays the same in landscape.
            int min = Math.min(metrics.widthPixels, metrics.heightPixels);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.dimAmount = 0.4f;
            params.width = (int) (min * 0.8);
            getWindow().setAttributes(params);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        titleView = findViewById(com.alranix.drivepro.R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        confirmView = findViewById(com.alranix.drivepro.R.id.tv_action);
        closeView = findViewById(com.alranix.drivepro.R.id.iv_close);
        iconView = findViewById(com.alranix.drivepro.R.id.iv_icon);

        // Long content scrolls inside the text view instead of stretching the dialog.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        confirmView.setOnClickListener(v -> onConfirmClick(v));
        closeView.setOnClickListener(v -> onCloseClick(v));
        // Installed only for cancelable dialogs, so a non-cancelable one keeps back fully inert.
        if (cancelable) {
            setOnKeyListener((dialog, keyCode, event) -> onBackKey(dialog, keyCode, event));
        }
    }

    private void onConfirmClick(View v) {
        dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }

    private void onCloseClick(View v) {
        dismiss();
        if (callback != null) {
            callback.onCancel(false);
        }
    }

    /**
     * The true passed to onCancel marks the back key, as opposed to false from the close icon.
     * Returning true consumes the key so the dialog's own cancel does not also run.
     */
    private boolean onBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            if (callback != null) {
                callback.onCancel(true);
            }
            return true;
        }
        return false;
    }

    /**
     * A null or empty title hides the view entirely instead of leaving blank space. The Builder's
     * title defaults to null, so an untitled build hides it.
     */
    private void setTitle(String titleStr) {
        if (titleView == null) {
            return;
        }

        if (!TextUtils.isEmpty(titleStr)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleStr);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * A null content leaves whatever text the layout already defines; setConfirmText follows the
     * same rule.
     */
    private void setContent(CharSequence content) {
        if (contentView == null || content == null) {
            return;
        }

        contentView.setText(content);
    }

    private void setConfirmText(String content) {
        if (confirmView == null || content == null) {
            return;
        }

        confirmView.setText(content);
    }

    private void setContentGravity(int gravity) {
        if (contentView == null) {
            return;
        }

        contentView.setGravity(gravity);
    }

    private void setCloseVisible(boolean visible) {
        if (closeView == null) {
            return;
        }

        closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Ids of 0 or below, including the Builder default of 0, leave the layout's image untouched.
     */
    private void setIconImage(int drawableId) {
        if (iconView == null || drawableId <= 0) {
            return;
        }

        iconView.setImageResource(drawableId);
    }

    public static class Builder {
        private Context context;
        private boolean cancelable = true;
        private boolean closeVisible = true;
        private boolean canceledOnTouchOutside = false;
        /**
         * Content is start-aligned unless setGravity changes it.
         */
        private int gravity = Gravity.START;
        private String title;
        private String confirmText;
        private CharSequence content = null;
        private int iconRes;
        private ConfirmCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * show() must come first because it runs onCreate, which finds the views these setters
         * need. Called earlier, each setter would return on a null view.
         */
        public ExplainDialog build() {
            ExplainDialog dialog = new ExplainDialog(context, cancelable, canceledOnTouchOutside, callback);
            dialog.show();
            dialog.setCloseVisible(closeVisible);
            dialog.setTitle(title);
            dialog.setContent(content);
            dialog.setConfirmText(confirmText);
            dialog.setIconImage(iconRes);
            dialog.setContentGravity(gravity);
            return dialog;
        }

        public Builder setConfirmText(String text) {
            this.confirmText = text;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCallback(ConfirmCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setCloseVisible(boolean visible) {
            this.closeVisible = visible;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
