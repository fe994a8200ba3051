/*
 * Shows a confirm dialog with an optional title, a message that may be styled text, and a confirm
 * button plus an optional cancel button. The constructor stores the settings, and onCreate sizes
 * the window, fills the views and wires the buttons. The callback separates the two ways of
 * cancelling. The cancel button dismisses and passes true, while a platform cancel such as back
 * press reaches the cancel listener and passes false. Confirm dismisses and calls onConfirm.
 */
package com.prirevio.ctdialog.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prirevio.ctdialog.R;
import com.prirevio.library.widget.CornerTextView;

import listener.CancelCallback;

public class CTCommonDialog extends AlertDialog {

    private String title;
    /**
     * Kept as CharSequence, unlike the other texts, so spans reach the view; setMessage stores it
     * without calling toString.
     */
    private CharSequence message;
    private String cancelText;
    private String confirmText;
    private CancelCallback listener;
    private boolean showCancel;
    /**
     * Passed straight to TextView.setGravity for the message only, so it takes Gravity constants
     * such as Gravity.CENTER.
     */
    private int gravity;

    private TextView titleView;
    private TextView messageView;
    private CornerTextView cancelView;
    private CornerTextView confirmView;


    protected CTCommonDialog(Context context, String title, CharSequence message, String cancelText,
                             String confirmText, boolean showCancel, int gravity, CancelCallback listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.showCancel = showCancel;
        this.gravity = gravity;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_layout);
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is 80 percent of the shorter side in either orientation; for example, 720 by 1280
        // gives 576 pixels.
        int width = Math.min(dm.widthPixels, dm.heightPixels);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.dimAmount = 0.4f;
        p.width = (int) (width * 0.8);
        getWindow().setAttributes(p);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        titleView = (TextView) findViewById(R.id.tv_title);
        messageView = (TextView) findViewById(R.id.tv_msg);
        cancelView = (CornerTextView) findViewById(R.id.tv_cancel);
        confirmView = (CornerTextView) findViewById(R.id.tv_confirm);
        messageView.setGravity(gravity);
        if (title == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        if (message == null) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
        // When only the confirm button remains, setCornerRadii receives zero, dp, zero, dp in the
        // argument order CornerTextView defines. dp is the ct_10dp dimension in pixels.
        if (!showCancel) {
            cancelView.setVisibility(View.GONE);
            int dp = getContext().getResources().getDimensionPixelSize(R.dimen.ct_10dp);
            confirmView.setCornerRadii(0, dp, 0, dp);
        } else {
            if (!TextUtils.isEmpty(cancelText)) {
                cancelView.setText(cancelText);
            }
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }


        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onCancel(true);
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // dismiss() does not trigger this listener, so a button click never also produces
        // onCancel(false). This path fires only for cancel events such as back press.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onCancel(false);
                }
            }
        });

    }


    @Override
    public void setMessage(CharSequence message) {
        // Same rule as setTitle: empty input is ignored, and before onCreate only the field
        // changes.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        this.title = title.toString();
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
