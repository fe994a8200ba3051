/*
 * A text bulletin dialog with an optional title, scrollable content, a confirm button and a close
 * icon. The Builder creates and shows the dialog before filling it in. That order matters because
 * the fill-in setters act on views found in onCreate, which show() runs; called earlier, they
 * would find null views and do nothing. There are three exits: confirm reports onConfirm, the
 * close icon reports onCancel(false) and the Back key reports onCancel(true). Each exit dismisses
 * before calling the optional CancelCallback.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pingplusplus.android.R;

import listener.CancelCallback;

public class BulletinDialog extends AlertDialog {
    private CancelCallback listener;
    private TextView titleView;
    private TextView contentView;
    private TextView confirmView;
    private ImageView closeView;

    public BulletinDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside,
                          CancelCallback listener) {
        super(context);
        this.listener = listener;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * The null guard makes this a no-op if it is called before onCreate has bound the views.
     */
    private void setCloseVisible(boolean isVisible) {
        if (closeView != null) {
            closeView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null text keeps whatever label the layout defines.
     */
    private void setConfirmText(String confirmText) {
        if (confirmView != null && confirmText != null) {
            confirmView.setText(confirmText);
        }
    }

    /**
     * A null content keeps the layout's text; any CharSequence is accepted, so styled spans
     * survive.
     */
    private void setContentText(CharSequence content) {
        if (contentView != null && content != null) {
            contentView.setText(content);
        }
    }

    /**
     * A null or empty title hides the title view with GONE, so it takes no space in the layout.
     */
    private void showTitle(String title) {
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bulletin_dialog_layout);
        if (getWindow() != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The width is 0.8 of the shorter screen side, so 720x1280 gives 576 px in either
            // orientation.
            int windowWidth = Math.min(metrics.widthPixels, metrics.heightPixels);

            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.dimAmount = 0.4f;
            lp.width = (int) (windowWidth * 0.8);
            getWindow().setAttributes(lp);

            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        titleView = findViewById(com.alranix.drivepro.R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        confirmView = findViewById(R.id.tvDown);
        closeView = findViewById(com.alranix.drivepro.R.id.iv_close);

        // Lets long bulletin text scroll inside the TextView instead of being cut off.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onCancel(false);
                }
            }
        });
        // Because Back is handled and consumed here, it dismisses the dialog and reports
        // onCancel(true) even when the dialog was built non-cancelable.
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
                // Other keys fall through to the dialog's default handling.
                return false;
            }
        });
    }

    /**
     * The defaults are cancelable true, close icon shown and outside touches ignored; the
     * outside-touch flag has no setter.
     */
    public static class Builder {
        private Context context;
        private CancelCallback listener;
        private String title;
        private String confirmText;
        private CharSequence content;
        private boolean cancelOnTouchOutside = false;
        private boolean cancelable = true;
        private boolean closeVisible = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(CancelCallback listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCloseVisible(boolean closeVisible) {
            this.closeVisible = closeVisible;
            return this;
        }

        /**
         * The dialog is shown first so onCreate binds the views, and only then are the stored
         * values applied; reversing this would silently drop them.
         */
        public BulletinDialog build() {
            BulletinDialog dialog = new BulletinDialog(context, cancelable, cancelOnTouchOutside, listener);
            dialog.show();
            dialog.setCloseVisible(closeVisible);
            dialog.showTitle(title);
            dialog.setContentText(content);
            dialog.setConfirmText(confirmText);
            return dialog;
        }
    }
}
