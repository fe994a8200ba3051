/*
 * Shows a download progress dialog that cannot be cancelled, with its text and bar updated through
 * setProgress or updateProgress. The views exist only after onCreate inflates the layout, so
 * progress set before the dialog is first shown is dropped. The optional cancel button dismisses
 * the dialog and then reports onCancel(true) to the callback when one was given.
 */
package com.prirevio.library.widget.apkProgressDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.prirevio.library.R;

import callback.ConfirmCallback;

import util.DensityUtils;
import app.util.StatusBarUtils;

public class ApkProgressDialog extends AlertDialog {
    private Context context;
    private TextView progressText;
    private ProgressBar progressBar;
    private final boolean hideCancel;
    private final ConfirmCallback callback;

    public ApkProgressDialog(Context context, ConfirmCallback callback) {
        this(context, false, callback);
    }

    public ApkProgressDialog(Context context, boolean hideCancel) {
        this(context, hideCancel, null);
    }

    public ApkProgressDialog(Context context, boolean hideCancel, ConfirmCallback callback) {
        super(context);
        this.context = context;
        this.hideCancel = hideCancel;
        this.callback = callback;
        // Back presses and outside touches do not close it, so closing needs the cancel button or
        // a dismiss call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void onCancelClicked(View v) {
        dismiss();
        if (callback != null) {
            callback.onCancel(true);
        }
    }

    /**
     * 设置当前下载进度
     *
     * @param progress 进度
     */
    public void setProgress(int progress) {
        updateProgress(progress, true);
    }

    /**
     * 设置当前下载进度
     *
     * @param progress 进度
     */
    public void updateProgress(int progress,boolean showText) {
        // With showText false only the bar moves, and the label keeps its previous text.
        if (progressText != null && showText) {
            progressText.setText("进度: " + progress + "%");
        }

        if (progressBar != null) {
            progressBar.setProgress(progress);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The width is the narrower of 90% of the screen width and 270 dp.
            params.width = Math.min((int) (StatusBarUtils.getScreenWidth(context) * 0.9f), DensityUtils.dpToPx(context, 270.0f));
            getWindow().setAttributes(params);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        setContentView(R.layout.apk_down_progress_dialog_layout);

        progressText = findViewById(R.id.tv_progress);
        progressBar = findViewById(R.id.progressBar);
        TextView cancel = findViewById(R.id.tv_cancel);
        // With the constructor that takes no callback, the visible cancel button only dismisses
        // the dialog.
        if (hideCancel) cancel.setVisibility(View.GONE);
        else {
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(this::onCancelClicked);
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
