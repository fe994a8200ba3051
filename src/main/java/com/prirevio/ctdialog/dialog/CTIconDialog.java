/*
 * Shows a dialog with a status icon, an optional title and message, and confirm plus optional
 * cancel buttons; the nested Builder creates and shows it in one step. The constructor stores the
 * settings and applies cancelable and canceledOnTouchOutside at once. onCreate sizes an undimmed
 * window, fills the views, wires the callbacks and picks the icon. When an attached container is
 * given, onCreate runs the PopupHelper with/level/prepare/into chain on it, and dismiss calls
 * PopupHelper.delete on the same container. Button clicks dismiss and then call onCancel(true) or
 * onConfirm, while a platform cancel calls onCancel(false).
 */
package com.prirevio.ctdialog.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import com.prirevio.ctdialog.R;

import listener.CancelCallback;

import popup.PopupHelper;

public class CTIconDialog extends AlertDialog {

    private Context context;
    private String title;
    private String message;
    private String cancelText;
    private String confirmText;
    private CancelCallback listener;
    private boolean showCancel;
    /**
     * Only 0, 1 and 2 select an image; any other value leaves the image view as the layout defines
     * it.
     */
    private int iconType;
    /**
     * Optional; when it is null, both the PopupHelper chain in onCreate and the delete in dismiss
     * are skipped.
     */
    private ViewGroup container;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;

    private TextView titleView;
    private TextView messageView;
    private TextView cancelView;
    private TextView confirmView;
    private ImageView iconView;

    public CTIconDialog(Context context, String title, String message, String cancelText, String confirmText,
                        boolean showCancel, boolean cancelable, boolean canceledOnTouchOutside, int iconType, ViewGroup container,
                        CancelCallback listener) {
        super(context);
        this.context = context;
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.listener = listener;
        this.showCancel = showCancel;
        this.iconType = iconType;
        this.cancelable = cancelable;
        this.container = container;
        this.canceledOnTouchOutside = canceledOnTouchOutside;

        // Applied in the constructor, so both take effect before show() runs onCreate.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Checked again at dismiss time because the container may no longer be attached. The
        // buttons call dismiss before their callbacks, so this delete runs before the listener.
        if (container != null && ViewCompat.isAttachedToWindow(container)) {
            PopupHelper.delete(container);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_icon_layout);

        Window window = getWindow();
        // getWindow may return null; in that case sizing and the transparent background are
        // skipped.
        if (window != null) {
            DisplayMetrics dm = new DisplayMetrics();
            
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = Math.min(dm.widthPixels, dm.heightPixels);
            WindowManager.LayoutParams p = window.getAttributes();
            p.dimAmount = 0f;
            // 80 percent of the shorter side; a 1080 by 1920 screen gives 864 pixels.
            p.width = (int) (width * 0.8);
            window.setAttributes(p);
            window.setBackgroundDrawableResource(R.color.transparent);
        }

        titleView = (TextView) findViewById(R.id.tv_title);
        messageView = (TextView) findViewById(R.id.tv_msg);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        iconView = (ImageView) findViewById(R.id.ic_dialog_type);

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
        // Without a cancel button, its divider line1 is hidden as well. Confirm switches to the
        // shape_dialog_bottom_half_dark_normal background so it can fill the bottom on its own.
        if (!showCancel) {
            cancelView.setVisibility(View.GONE);
            findViewById(R.id.line1).setVisibility(View.GONE);
            confirmView.setBackgroundResource(R.drawable.shape_dialog_bottom_half_dark_normal);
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
        // Fires for cancel events, such as back press when cancelable is true or an outside touch
        // when canceledOnTouchOutside is true; button dismissals don't reach it.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onCancel(false);
                }
            }
        });

        // 0: success, 1: error, 2: warning
        switch (iconType) {
            case 0:
                iconView.setImageResource(R.drawable.ic_dialog_success);
                break;
            case 1:
                iconView.setImageResource(R.drawable.ic_dialog_error);
                break;

            case 2:
                iconView.setImageResource(R.drawable.ic_dialog_warning);
                break;
        }

        // Uses the same attach check as dismiss, so the chain runs only for a container that is
        // currently in a window.
        if (container != null && ViewCompat.isAttachedToWindow(container)) {
            PopupHelper
                    .with(context)
                    .level(3)
                    .prepare()
                    .into(container);
        }
    }


    @Override
    public void setMessage(CharSequence message) {
        // Empty text is ignored; before onCreate only the field changes, and onCreate applies it.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        this.message = message.toString();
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

    /**
     * Defaults are cancel shown, cancelable, not canceled on outside touch, and iconType 0, the
     * int default, when setIconType is never called.
     */
    public static class Builder {


        private Context context;
        private String title;
        private String message;
        private String cancelText;
        private String confirmText;
        private CancelCallback listener;
        private int iconType;
        private boolean showCancel;
        private boolean cancelable;
        private ViewGroup container;
        private boolean canceledOnTouchOutside;

        public Builder(Context context) {
            this.showCancel = true;
            this.cancelable = true;
            this.canceledOnTouchOutside = false;
            this.context = context;
        }

        /**
         * show() runs here, so the returned dialog is already visible and its onCreate has run.
         */
        public CTIconDialog build() {
            CTIconDialog dialog = new CTIconDialog(
                    context,
                    title,
                    message,
                    cancelText, confirmText,
                    showCancel, cancelable, canceledOnTouchOutside,
                    iconType, container, listener);
            dialog.show();
            return dialog;
        }

        public Builder setCancelText(String cancelText) {
            // Null or empty text is skipped, keeping any earlier value; if none was set, the
            // layout's button text stays.
            if (TextUtils.isEmpty(cancelText)) {
                return this;
            }
            this.cancelText = cancelText;
            return this;
        }


        public Builder setConfirmText(String confirmText) {
            if (TextUtils.isEmpty(confirmText)) {
                return this;
            }
            this.confirmText = confirmText;
            return this;
        }

        public Builder setListener(CancelCallback listener) {
            this.listener = listener;
            return this;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }


        /**
         * An empty message is skipped, so the field stays null and onCreate hides the message row.
         */
        public Builder setMessage(String message) {
            if (TextUtils.isEmpty(message)) {
                return this;
            }
            this.message = message;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }


        public Builder setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
            return this;
        }


        public Builder setTitle(String title) {
            if (TextUtils.isEmpty(title)) {
                return this;
            }
            this.title = title;
            return this;
        }
    }

}
