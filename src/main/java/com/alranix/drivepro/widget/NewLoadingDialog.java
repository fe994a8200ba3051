/*
 * Shows a loading-style dialog with a scrollable message and one cancel button, reporting
 * dismissal to a ConfirmCallback. The constructor stores the texts, and onCreate sizes the window,
 * finds the views and applies them. The title text is written to the cancel button rather than to
 * a title view. For both texts, null keeps the layout's content and an empty string hides the
 * view.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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

public class NewLoadingDialog extends AlertDialog {
    private Context context;
    private TextView cancelButton;
    private TextView messageView;
    private CharSequence titleText;
    private CharSequence messageText;
    private ConfirmCallback callback;

    /**
     * Tapping the button reports onCancel(true) and the back key onCancel(false); onConfirm is
     * never called from this class.
     */
    private void onCancelClick(View view) {
        dismiss();
        if (callback != null) callback.onCancel(true);
    }

    private boolean onBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            if (callback != null) callback.onCancel(false);
            return true;
        }

        return false;
    }

    public void applyTitle() {
        if (titleText != null) {
            if (titleText.equals("")) {
                // An empty title therefore removes the only button, leaving the back key to close
                // the dialog.
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setText(titleText);
            }
        }
    }

    public void applyMessage() {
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
        // Replaces the constructor context before the width calculation uses it.
        context = getContext();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = Math.min((int) (StatusBarUtils.getScreenWidth(context) * 0.9f), DensityUtils.dpToPx(context, 270.0f));
            getWindow().setAttributes(params);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        setContentView(R.layout.new_loading_dialog_layout);

        cancelButton = findViewById(R.id.tv_cancel);
        messageView = findViewById(R.id.tv_message);
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

        applyMessage();
        applyTitle();

        cancelButton.setOnClickListener(this::onCancelClick);
        setOnKeyListener(this::onBackKey);
    }

    /**
     * Protected, so instances come from this package or a subclass; there is no builder here.
     */
    protected NewLoadingDialog(Context context, CharSequence title, CharSequence message, ConfirmCallback callback) {
        super(context);
        this.context = context;
        this.titleText = title;
        this.messageText = message;
        this.callback = callback;
    }


}
