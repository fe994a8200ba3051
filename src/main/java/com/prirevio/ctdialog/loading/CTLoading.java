package com.prirevio.ctdialog.loading;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prirevio.ctdialog.R;

import util.DensityUtils;

/**
 * Shows a transparent 120dp square loading dialog with a rotating spinner and an optional message
 * below it. onCreate sizes the window, starts the ct_loading animation on the spinner and then
 * shows any message that was stored beforehand.
 */
public class CTLoading extends AlertDialog {
    private String message;
    private ImageView spinnerView;
    private TextView messageView;
    private Context context;

    protected CTLoading(Context context) {
        super(context);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    public void showMessage(String msg) {
        // Before onCreate this stores msg and returns, so onCreate shows the message
        // field.
        message = msg;
        if (messageView == null) return;
        // A null or empty message hides the text view entirely rather than leaving an empty line
        // under the spinner.
        if (!TextUtils.isEmpty(msg)) {
            messageView.setText(msg);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        setContentView(R.layout.dialog_process_layout);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A dim amount of zero leaves the screen behind the loader undimmed.
        lp.dimAmount = 0.0f;
        lp.width = DensityUtils.dpToPx(context, 120.0F);
        lp.height = DensityUtils.dpToPx(context, 120.0F);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setAttributes(lp);
        spinnerView = findViewById(R.id.iv_loading);
        messageView = findViewById(R.id.tv_msg);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.ct_loading);
        // The animation starts once per onCreate and runs while the dialog is shown.
        spinnerView.startAnimation(animation);
        showMessage(message);
    }
}
