/*
 * Shows a full-screen, undimmed, transparent dialog that hosts a CaptchaView and relays its result
 * to a CaptchaCallback. onCreate loads the captcha page and wraps the caller's callback so the
 * dialog dismisses itself after a verification or a close. The back key is also turned into a
 * close. When the dialog detaches, the WebView inside the CaptchaView is destroyed.
 * CaptchaPopupBuilder stores the callback, then creates and shows the dialog in one call.
 */
package com.alranix.drivepro.widget.captchaPopup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.pingplusplus.android.R;
import com.alranix.drivepro.widget.captchaView.CaptchaView;

import captcha.CaptchaCallback;

public class CaptchaPopup extends AlertDialog {

    private CaptchaCallback callback;
    private CaptchaView captchaView;

    public CaptchaPopup(Context context, CaptchaCallback callback) {
        super(context);
        this.callback = callback;
        // Outside touches never close the dialog; the back key is handled by the key listener set
        // in onCreate.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.captcha_popup_layout);

        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Zero dim, a transparent background and a match-parent layout let the page draw
            // across the screen without a grey overlay.
            params.dimAmount = 0f;
            getWindow().setAttributes(params);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        captchaView = findViewById(com.alranix.drivepro.R.id.captcha_view);
        // Each outcome calls back first and dismisses second; with a null callback the dialog
        // still dismisses.
        captchaView.setListener(new CaptchaCallback() {
            @Override
            public void onVerified(String appId, String randStr, String ticket) {
                if(callback != null){
                    callback.onVerified(appId, randStr, ticket);
                }
                dismiss();
            }

            @Override
            public void onClose() {
                if(callback != null){
                    callback.onClose();
                }
                dismiss();
            }
        });

        captchaView.loadCaptchaPage();


        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if(callback != null){
                        callback.onClose();
                    }
                    dismiss();
                    // Consuming BACK means the dialog is closed here, after onClose, instead of by
                    // the default cancel.
                    return true;
                }
                // Any other key gets the default handling.
                return false;
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Guards against detaching before onCreate has found the view.
        if(captchaView != null){
            captchaView.destroyWebView();
        }
    }


    public static class CaptchaPopupBuilder {
        private Context context;
        private CaptchaCallback callback;

        public CaptchaPopupBuilder(Context context) {
            this.context = context;
        }

        /**
         * The callback is read when show runs, so setCallback must be called before show.
         */
        public CaptchaPopup show() {
            CaptchaPopup popup = new CaptchaPopup(context, callback);
            popup.show();
            return popup;
        }

        public CaptchaPopupBuilder setCallback(CaptchaCallback callback) {
            this.callback = callback;
            return this;
        }
    }
}
