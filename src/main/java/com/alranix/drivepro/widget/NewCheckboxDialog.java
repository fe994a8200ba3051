/*
 * Shows a small confirmation dialog with an optional title, a checkbox hint and two buttons, and
 * reports the outcome to a CheckboxCallback. The constructor stores the texts, and onCreate
 * applies them after finding the views. For each text, null keeps the layout's own content and an
 * empty string hides the matching view. Confirm passes the checkbox state to onConfirm; the cancel
 * button reports onCancel(true) and the back key onCancel(false), each after closing the dialog.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.pingplusplus.android.R;

import callback.CheckboxCallback;

import util.DensityUtils;
import app.util.StatusBarUtils;

public class NewCheckboxDialog extends AlertDialog {
    private Context context;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView titleView;
    private CheckBox checkBox;
    private CharSequence titleText;
    private CharSequence messageText;
    private CharSequence extraText;
    private CharSequence hintText;
    private CheckboxCallback callback;

    private void onNegativeClick(View view) {
        dismiss();
        if (callback != null) callback.onCancel(true);
    }

    private void onPositiveClick(View view) {
        dismiss();
        // Dismiss runs before the callback, so the callback sees a closed dialog and may open
        // another.
        if (callback != null) callback.onConfirm(checkBox.isChecked());
    }

    /**
     * Consumes only the back key; returning false for other keys lets normal key handling
     * continue.
     */
    private boolean onBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            if (callback != null) callback.onCancel(false);
            return true;
        }

        return false;
    }

    /**
     * messageText labels the confirm button and extraText the cancel button; an empty string
     * removes that button.
     */
    public void applyMessageTexts() {
        if (messageText != null) {
            if (messageText.equals("")) {
                confirmButton.setVisibility(View.GONE);
            } else {
                confirmButton.setText(messageText);
            }
        }

        if (extraText != null) {
            if (extraText.equals("")) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setText(extraText);
            }
        }
    }

    /**
     * An empty hint hides the whole checkbox, and onConfirm then reports its checked state as laid
     * out.
     */
    public void applyTitleTexts() {
        if (titleText != null) {
            if (titleText.equals("")) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(titleText);
            }
        }

        if(hintText != null){
            if (hintText.equals("")) {
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setHint(hintText);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Width is 90% of the screen, capped at 270 dp as converted by DensityUtils. If that
            // conversion gives 810 px on a 1080-px-wide screen, min(972, 810) = 810.
            params.width = Math.min((int) (StatusBarUtils.getScreenWidth(context) * 0.9f), DensityUtils.dpToPx(context, 270.0f));
            getWindow().setAttributes(params);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        setContentView(R.layout.checkbox_dialog_n_layout);

        confirmButton = findViewById(R.id.tv_confirm);
        cancelButton = findViewById(R.id.tv_cancel);
        titleView = findViewById(com.alranix.drivepro.R.id.tv_title);
        checkBox = findViewById(R.id.cb_hint);

        // Must follow the findViewById calls, since both methods write into those views.
        applyTitleTexts();
        applyMessageTexts();

        cancelButton.setOnClickListener(this::onNegativeClick);
        confirmButton.setOnClickListener(this::onPositiveClick);

        setOnKeyListener(this::onBackKey);
    }

    /**
     * Only title, hint and callback can be set here. message and extra stay null and touchOutside
     * and cancelable stay true, so built dialogs keep the layout's button labels and remain
     * cancelable.
     */
    public static class Builder {
        private Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence extra;
        private CharSequence hint;
        private boolean touchOutside = true;
        private boolean cancelable = true;
        private CheckboxCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setCallback(CheckboxCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setHint(CharSequence hint) {
            this.hint = hint;
            return this;
        }

        public NewCheckboxDialog build() {
            // Argument order matches the constructor, with hint before message and extra.
            return new NewCheckboxDialog(context, title, hint, message, extra, touchOutside, cancelable, callback);
        }

        public NewCheckboxDialog show() {
            NewCheckboxDialog dialog = build();
            dialog.show();
            return dialog;
        }

    }

    public NewCheckboxDialog(Context context, CharSequence title, CharSequence hint, CharSequence message, CharSequence extra, boolean touchOutside, boolean cancelable, CheckboxCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.titleText = title;
        this.hintText = hint;
        this.messageText = message;
        this.extraText = extra;
        setCancelable(cancelable);
        // Touching outside cancels only when the dialog is cancelable at all.
        setCanceledOnTouchOutside(cancelable && touchOutside);

    }


}
