/*
 * A modal privacy dialog whose agreement text is rebuilt as a checkable link span; the link opens
 * a protocol page in OuterWebPageActivity. The Builder creates and shows it in one step, always
 * non-cancelable and not closed by outside touches. onCreate sizes the window, wires both buttons
 * and ties the confirm button's check state to the span's checkbox. Each button dismisses first,
 * then reports onConfirm or onCancel(false) to the optional ConfirmCallback.
 */
package com.alranix.drivepro.widget;

import ui.span.CheckableLinkText;
import ui.span.SpanListener;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pingplusplus.android.R;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.pages.webView.OuterWebPageActivity;

import app.util.IntentBuilder;
import app.util.ViewUtils;
import callback.ConfirmCallback;

public class AIPrivacyDialog extends AlertDialog {
    private Context context;
    private ConfirmCallback listener;
    private TextView protocolText;
    private TextView cancelView;
    private TextView confirmView;

    public AIPrivacyDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside,
                           ConfirmCallback listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    private void onConfirmClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onCancelClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onCancel(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_privacy_dialog_layout);
        if (getWindow() != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The shorter screen side is used so the width stays the same on rotation; for
            // example, 1080x2340 gives 1080, so the dialog is 864 px wide.
            int windowWidth = Math.min(metrics.widthPixels, metrics.heightPixels);

            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.dimAmount = 0.4f;
            lp.width = (int) (windowWidth * 0.8);
            getWindow().setAttributes(lp);

            // A transparent window background leaves only the layout's own drawing visible around
            // the content.
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        protocolText = findViewById(R.id.protocolText);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.confirm_button);
        // These lookups only work after setContentView above, which is why the wiring lives in
        // onCreate rather than in the constructor.
        confirmView.setOnClickListener(this::onConfirmClick);
        cancelView.setOnClickListener(this::onCancelClick);

        ViewUtils.initCheckIcon(confirmView);
        // The span is built from the text already set in the layout, so changing the wording means
        // editing the layout resource.
        CheckableLinkText.create(context, protocolText)
                .setText(protocolText.getText().toString())
                .setCheckable(true)
                .setListener(new SpanListener() {
                    @Override
                    public void onSpanClick(int i) {
                        IntentBuilder.create()
                                .putString("WEB_PAGE_URL", ApiUrl.getHost() + "/p/protocol/intelligence.html")
                                .startActivityTo(context, OuterWebPageActivity.class);
                    }

                    @Override
                    public void onCheckedChanged(boolean isChecked) {
                        // Every checkbox toggle is forwarded to the confirm button through
                        // ViewUtils.setCheckState.
                        ViewUtils.setCheckState(confirmView, isChecked);
                    }
                })
                .build();
    }

    /**
     * Both cancel flags stay false because there are no setters for them, so only the two buttons
     * can close a dialog built this way.
     */
    public static class Builder {
        private Context context;
        private ConfirmCallback listener;
        private boolean canceledOnTouchOutside = false;
        private boolean cancelable = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(ConfirmCallback listener) {
            this.listener = listener;
            return this;
        }

        /**
         * show() triggers onCreate, so the returned dialog is already visible and its views are
         * bound.
         */
        public AIPrivacyDialog build() {
            AIPrivacyDialog dialog = new AIPrivacyDialog(context, cancelable, canceledOnTouchOutside, listener);
            dialog.show();
            return dialog;
        }
    }
}
