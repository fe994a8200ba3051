/*
 * Shows a VIP upgrade success dialog with a five second countdown on its confirm button. When the
 * countdown reaches zero or the button is tapped, the dialog dismisses and the ConfirmCallback
 * receives onConfirm; the back key instead dismisses and reports onCancel(true). The timer is
 * created in onCreate, started in show and cancelled in dismiss. Builder.build shows the dialog
 * before setting the message, because the message view exists only after inflation.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.CountdownTimer;

import com.pingplusplus.android.R;

import callback.ConfirmCallback;

public class VipUpgradeSuccessDialog extends AlertDialog {
    private ConfirmCallback listener;
    private Context context;
    private CountdownTimer timer;
    private String message;

    private TextView messageView;
    private TextView confirmButton;

    public VipUpgradeSuccessDialog(Context context, boolean isCancelable, boolean canceledOnTouchOutside, ConfirmCallback listener) {
        super(context);
        this.context = context;

        setCancelable(isCancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        this.listener = listener;
    }

    /**
     * Empty or null text is ignored and the layout's text stays. messageView must already exist,
     * so this runs only after show.
     */
    private void showMessage(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.message = str;
            messageView.setText(message);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The timer is null when the dialog was never shown.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_upgrade_success_layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        messageView = findViewById(R.id.messageView);
        confirmButton = findViewById(R.id.tvDown);

        timer = new CountdownTimer(5000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining milliseconds are rounded to whole seconds: 4980 gives 5, 1490 gives 1,
                // and anything under 500 gives 0, which triggers the automatic confirm.
                int count = Math.round(millisUntilFinished / 1000.0f);
                // The seconds are rendered in red, followed by two non-breaking spaces and the
                // button label.
                confirmButton.setText(Html.fromHtml(new StringBuilder().append("<font color='#FF0000'>")
                        .append(count).append("s</font>&#160;&#160;立即激活")
                        .toString()));

                if (count <= 0) {
                    VipUpgradeSuccessDialog.this.dismiss();

                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            }
        };

        findViewById(R.id.tvDown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss cancels the timer before the callback runs.
                dismiss();

                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is consumed, so the dialog's default cancel handling does not run.
                // The dialog dismisses itself and reports onCancel(true) instead.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    if (listener != null) {
                        listener.onCancel(true);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void show() {
        // The first show runs onCreate, which creates the timer, so every show from then on starts
        // the countdown.
        super.show();
        if (timer != null) {
            timer.schedule();
        }
    }

    public static class Builder {
        private String message;
        private ConfirmCallback listener;

        private boolean canceledOnTouchOutside = false;
        /**
         * Builder has no setters for these flags, so built dialogs ignore outside touches and
         * default cancelling.
         */
        private boolean cancelable = false;

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Unlike VerifyDialog.Builder, build also shows the dialog, then sets the message once its
         * view exists.
         */
        public VipUpgradeSuccessDialog build() {
            VipUpgradeSuccessDialog dialog = new VipUpgradeSuccessDialog(context, cancelable, canceledOnTouchOutside, listener);
            dialog.show();
            dialog.showMessage(message);
            return dialog;
        }

        public Builder setListener(ConfirmCallback listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
