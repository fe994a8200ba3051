/*
 * Shows a modal dialog with an optional title and message, cancel and confirm buttons, and a check
 * box whose state goes back to the caller. The constructor only stores the texts, the initial
 * check state and the callback. onCreate inflates the layout, sizes the window and copies those
 * values into the views. Either button dismisses the dialog first and then passes the check box's
 * current state to the matching callback method.
 */
package com.prirevio.ctdialog.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prirevio.ctdialog.R;

import listener.CheckBoxCallback;

public class CTCheckBoxDialog extends AlertDialog {

    private String title;
    private String message;
    private String cancelText;
    private String confirmText;
    private boolean checked = false;
    private CheckBoxCallback listener;

    private TextView titleView;
    private TextView messageView;
    private TextView cancelView;
    private TextView confirmView;
    private CheckBox checkBox;

    /**
     * A null title or message hides that row, while null or empty button texts keep the layout's
     * own button labels.
     */
    protected CTCheckBoxDialog(Context context, String title, String message, String cancelText,
                               String confirmText, boolean checked, CheckBoxCallback listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.checked = checked;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_checkbox_layout);
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The shorter screen side keeps the width the same in both orientations; on a 1080 by 2340
        // display it is 1080, so the dialog is 864 pixels wide.
        int width = Math.min(dm.widthPixels, dm.heightPixels);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.dimAmount = 0.4f;
        p.width = (int) (width * 0.8);
        getWindow().setAttributes(p);
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        titleView = (TextView) findViewById(R.id.tv_title);
        messageView = (TextView) findViewById(R.id.tv_msg);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        checkBox = (CheckBox) findViewById(R.id.cb_switch);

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
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        checkBox.setChecked(checked);


        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    // Reads the live check box, so the value includes any toggling by the user
                    // rather than the constructor's argument.
                    listener.onCancel(checkBox.isChecked());
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm(checkBox.isChecked());
                }
            }
        });

    }


    @Override
    public void setMessage(CharSequence message) {
        // Null or empty input is ignored and the previous text stays, so these overrides can't
        // clear a title or message.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        this.message = message.toString();
        // Before onCreate the view is still null, so only the field changes and onCreate displays
        // it later.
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
