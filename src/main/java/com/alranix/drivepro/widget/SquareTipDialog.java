/*
 * Shows a modal notice whose body is a web page loaded into a WebView, with one confirm button.
 * The dialog can only be closed by that button, which dismisses it and then runs the optional
 * ConfirmCallback. onCreate forces the light theme, caps the window width and inflates the layout.
 * The nested Builder only creates or shows an instance.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.pingplusplus.android.R;
import com.alranix.drivepro.http.iterface.ApiUrl;

import callback.ConfirmCallback;
import util.DensityUtils;
import app.util.StatusBarUtils;

public class SquareTipDialog extends AlertDialog {
    private Context context;
    private ConfirmCallback confirmListener;

    public SquareTipDialog(Context context, ConfirmCallback confirmListener) {
        super(context);
        this.context = context;
        this.confirmListener = confirmListener;
        // With both off, the back key and taps outside do not close it, so tvDown is the only way
        // out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the content inflated later uses the non-night resources.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Width is the smaller of 90% of the screen and 300dp, e.g. 1080 px at density 3 gives
            // min(972, 900) = 900.
            lp.width = Math.min((int) (StatusBarUtils.getScreenWidth(context) * 0.90f), DensityUtils.dpToPx(context, 300.0F));
            getWindow().setAttributes(lp);
            // A transparent window background leaves only the layout's own drawing visible.
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        setContentView(R.layout.square_tip_dialog_layout);

        TextView confirmView = findViewById(R.id.tvDown);

        // 设置 WebView 显示内容
        WebView webView = findViewById(com.alranix.drivepro.R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        // The page address comes from ApiUrl.getUrl applied to a relative path.
        webView.loadUrl(ApiUrl.getUrl("/p/plazaNotice.html"));

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the callback runs after the dialog is already closing.
                dismiss();
                if (null != confirmListener) {
                    confirmListener.onConfirm();
                }
            }
        });
    }

    public static class Builder {

        private ConfirmCallback confirmListener;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SquareTipDialog create() {
            return new SquareTipDialog(context, confirmListener);
        }

        /**
         * Returns the shown dialog so the caller can dismiss it later.
         */
        public SquareTipDialog show() {
            SquareTipDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
