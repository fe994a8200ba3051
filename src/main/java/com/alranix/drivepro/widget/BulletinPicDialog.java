/*
 * An image-only bulletin dialog: Glide loads a remote image into picView. Tapping the image logs a
 * tracking event and then either calls the listener's onConfirm or, when there is no listener,
 * routes jumpUrl through DeepLinkRouter. The close icon and the Back key dismiss the dialog and
 * report onCancel(false) and onCancel(true). The Builder shows the dialog before loading the
 * image, because picView is only assigned in onCreate, which show() triggers.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pingplusplus.android.R;

import analytics.EventTracker;

import app.env.DeepLinkRouter;

import listener.CancelCallback;

public class BulletinPicDialog extends AlertDialog {
    private CancelCallback listener;
    private ImageView picView;
    private Context context;
    private String jumpUrl;
    private String trackingId;

    public BulletinPicDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside,
                             CancelCallback listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    private void setJumpUrl(String url) {
        this.jumpUrl = url;
    }

    /**
     * fitCenter scales the whole image to fit inside the view. picView must already be bound, so
     * this is only valid after show().
     */
    private void loadImage(String imageUrl) {
        ((RequestBuilder) Glide.with(context).load(imageUrl).fitCenter()).into(picView);
    }

    /**
     * The value is read when the image is clicked, so it can still be changed after build().
     */
    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bulletin_pic_layout);
        if (getWindow() != null) {
            // A transparent window background leaves only the image and close icon from the layout
            // visible.
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        picView = findViewById(R.id.picView);

        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is sent before dismissing, carrying trackingId even if it was never
                // set and is null.
                EventTracker.trackEvent(context, "floatingWindow_click", trackingId);

                dismiss();
                // A listener takes precedence: when one is present, jumpUrl is ignored entirely.
                if (listener != null) {
                    listener.onConfirm();
                } else {
                    // With no listener and a null or empty jumpUrl, a tap only closes the dialog.
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        DeepLinkRouter.routeUrl(context, jumpUrl);
                    }
                }
            }
        });

        findViewById(com.alranix.drivepro.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onCancel(false);
                }
            }
        });

        // Consuming Back here means it dismisses the dialog and reports onCancel(true) even when
        // the dialog was built non-cancelable.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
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

    /**
     * There is no listener setter, so dialogs built here always take the jumpUrl routing path on a
     * tap. The defaults are cancelable true and outside touches ignored.
     */
    public static class Builder {
        private Context context;
        private CancelCallback listener;
        private String imageUrl;
        private String jumpUrl;
        private String trackingId;
        private boolean canceledOnTouchOutside = false;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTrackingId(String trackingId) {
            this.trackingId = trackingId;
            return this;
        }

        /**
         * The order is show, then load, then store the values: loadImage needs picView from
         * onCreate, while jumpUrl and trackingId are only read later on click.
         */
        public BulletinPicDialog build() {
            BulletinPicDialog dialog = new BulletinPicDialog(context, cancelable, canceledOnTouchOutside, listener);
            dialog.show();
            dialog.loadImage(imageUrl);
            dialog.setJumpUrl(jumpUrl);
            dialog.setTrackingId(trackingId);
            return dialog;
        }
    }
}
