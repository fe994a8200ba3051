/*
 * Shows a small borderless loading dialog with a spinner layout and an optional message,
 * configured through a nested Builder. A message may be set before the dialog is created; it is
 * stored, then applied once onCreate finds the message view. A delayed auto-dismiss can be posted
 * on a Handler. A user cancel removes that pending dismiss and reports onCancel(true), while the
 * timed dismiss reports onCancel(false) only if the dialog was still showing.
 */
package com.prirevio.library.widget.iosLoading;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prirevio.library.R;

import listener.CancelCallback;

import util.DensityUtils;

/**
 * dialog转圈
 */
public class NewIOSLoading extends AlertDialog {

    private String message;
    private CancelCallback cancelCallback;
    private Handler handler;
    private Runnable dismissRunnable;
    private Context context;
    private TextView messageView = null;

    public NewIOSLoading(Context context) {
        super(context, R.style.LoadingStyle);
        this.context = context;
    }

    /**
     * Checks isShowing before dismiss runs, so the callback is not fired for a dialog that has
     * already closed.
     */
    private void runIfShowing(CancelCallback callback) {
        if (callback != null && isShowing()) callback.onCancel(false);
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    /**
     * Null shows the default loading text, an empty string hides the message view, and any other
     * text is shown as given. Before onCreate only the field is stored.
     */
    public void setLoadingMessage(String message) {
        this.message = message;
        if (messageView != null) {
            if (message == null) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(R.string.loading);
            } else if (message.equals("")) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }
        }
    }

    /**
     * A delay of zero or less schedules nothing. The Handler uses the calling thread's Looper.
     * Only the first call builds the runnable, so later calls reuse the callback captured then,
     * and each call posts one more run.
     */
    public void dismissAfter(long delayMillis, CancelCallback dismissCallback) {
        if (delayMillis > 0) {
            if (handler == null) {
                handler = new Handler();
            }
            if (dismissRunnable == null) {
                dismissRunnable = () -> {
                    runIfShowing(dismissCallback);
                    dismiss();
                };
            }
            handler.postDelayed(dismissRunnable, delayMillis);
        }
    }

    /**
     * Removing the pending runnable stops a timed dismiss from firing after a user cancel; the
     * cancel callback then receives true.
     */
    @Override
    public void cancel() {
        super.cancel();
        if (handler != null && dismissRunnable != null) {
            handler.removeCallbacks(dismissRunnable);
        }
        if (cancelCallback != null) {
            cancelCallback.onCancel(true);
        }
    }

    /**
     * Sizes the window to 100 by 100 dp on a transparent background, then applies any message
     * stored before creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_ios_loading_dialog_layout);
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.width = DensityUtils.dpToPx(context, 100.0F);
        localLayoutParams.height = DensityUtils.dpToPx(context, 100.0F);
        this.getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setAttributes(localLayoutParams);
        messageView = findViewById(R.id.tv_msg);
        setLoadingMessage(message);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private long delayMillis;
        private CancelCallback cancelCallback;
        private CancelCallback dismissCallback;
        /**
         * True by default, so the back key cancels the dialog unless this is changed.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A touch outside the dialog never cancels it, whatever cancelable is set to.
         */
        public NewIOSLoading build() {
            NewIOSLoading dialog = new NewIOSLoading(context);
            dialog.setLoadingMessage(message);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelCallback(cancelCallback);
            dialog.dismissAfter(delayMillis, dismissCallback);
            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelCallback(CancelCallback cancelCallback) {
            this.cancelCallback = cancelCallback;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
