/*
 * Presents a privacy consent dialog whose body text carries clickable links, each opening a
 * protocol page in an in-app web view. Its confirm and cancel buttons dismiss it and report to a
 * ConfirmCallback. onCreate sizes the window to 80% of the shorter screen side and finds the
 * views, and setupContent then fills them in, so setupContent must run after the dialog is shown.
 * The Builder keeps that order: construct, show, then setupContent. A tourist flag switches to a
 * compact layout without title, checkbox and tip, and changes which page each link index opens.
 */
package com.alranix.drivepro.widget;

import ui.span.CheckableLinkText;
import ui.span.SpanListener;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.pages.webView.PureWebPageActivity;

import org.geometerplus.zlibrary.ui.android.R;

import app.util.IntentBuilder;

import callback.ConfirmCallback;

public class PrivacyDialog extends AlertDialog {
    private ConfirmCallback callback;
    private Context context;
    private TextView contentView;
    private TextView confirmView;
    private TextView cancelView;
    private TextView titleView;

    /**
     * The cancelable and outside-touch flags are applied here, before show, so they hold from the
     * first display.
     */
    public PrivacyDialog(Context mContext, boolean cancelable, boolean canceledOnTouchOutside, ConfirmCallback callback) {
        super(mContext);
        this.context = mContext;
        this.callback = callback;
        this.setCancelable(cancelable);
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * Dismisses before notifying, so the callback runs with the dialog already gone. A null
     * callback just closes it.
     */
    private void onConfirmClick(View v) {
        this.dismiss();
        if (this.callback != null) {
            this.callback.onConfirm();
        }

    }

    /**
     * Cancel always reports onCancel(false).
     */
    private void onCancelClick(View v) {
        this.dismiss();
        if (this.callback != null) {
            this.callback.onCancel(false);
        }

    }

    /**
     * Relies on the views that onCreate looks up. If it is called before the dialog is shown, the
     * null checks skip the body and buttons. Null text arguments leave the layout's own defaults
     * in place.
     */
    public void setupContent(String content, boolean tourist, String cancel, String confirm) {
        if (tourist) {
            View root = this.findViewById(R.id.root_layout);
            ViewGroup.LayoutParams p = root.getLayoutParams();
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, which lets the root shrink once the
            // title, checkbox and tip rows are hidden.
            p.height = -2;
            root.setLayoutParams(p);
            if (this.titleView != null) {
                this.titleView.setVisibility(View.GONE);
            }

            this.findViewById(R.id.ll_privacy_checkbox).setVisibility(View.GONE);
            this.findViewById(R.id.tv_privacy_tip).setVisibility(View.GONE);
        }

        if (content != null && this.contentView != null) {
            CheckableLinkText.create(this.context, this.contentView).setText(content).setListener(new SpanListener() {
                // The index is the position of the clicked link in the content text. In tourist
                // mode, 0 and 1 open two fixed external pages and any other index opens the host's
                // privacy page. Otherwise 0 opens the privacy page, 1 the third-party SDK page and
                // any other index the user agreement.
                public void onSpanClick(int index) {
                    String url;
                    if (tourist) {
                        if (index != 0) {
                            if (index == 1) {
                                url = "http://www.gov.cn/zwgk/2006-05/29/content_294000.htm";
                            } else {
                                url = ApiUrl.getHost() + "/p/protocol/privacy.html";
                            }
                        } else {
                            url = "http://www.cac.gov.cn/2016-11/07/c_1119867116.htm";
                        }
                    } else if (index != 0) {
                        if (index == 1) {
                            url = ApiUrl.getHost() + "/p/protocol/thirdPartySdkOfAndroid.html";
                        } else {
                            url = ApiUrl.getHost() + "/p/protocol/user.html";
                        }
                    } else {
                        url = ApiUrl.getHost() + "/p/protocol/privacy.html";
                    }

                    // The chosen address travels under the WEB_PAGE_URL extra, and the dialog
                    // stays open behind the page.
                    IntentBuilder.create().putString("WEB_PAGE_URL", url).startActivityTo(context, PureWebPageActivity.class);
                }

                // Checkbox changes are ignored; only the buttons drive the callback.
                public void onCheckedChanged(boolean isChecked) {
                }
            }).build();
        }

        if (confirm != null && this.confirmView != null) {
            this.confirmView.setText(confirm);
        }

        if (cancel != null && this.cancelView != null) {
            this.cancelView.setText(cancel);
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.privacy_dialog_layout);
        if (this.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The shorter side is used so the width is the same in landscape. For example, a 1080
            // by 2340 screen gives a dialog of 1080 × 0.8 = 864 px.
            int screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.dimAmount = 0.4F;
            params.width = (int) ((double) screenWidth * 0.8);
            this.getWindow().setAttributes(params);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            this.getWindow().setBackgroundDrawableResource(com.pingplusplus.android.R.color.transparent);
        }

        // The ids come from several R classes and must all resolve in the inflated layout, because
        // confirm and cancel get listeners without a null check.
        this.contentView = this.findViewById(com.pingplusplus.android.R.id.tv_content);
        this.cancelView = this.findViewById(com.pingplusplus.android.R.id.tv_cancel);
        this.confirmView = this.findViewById(R.id.confirm_button);
        this.titleView = this.findViewById(com.alranix.drivepro.R.id.tv_title);
        this.confirmView.setOnClickListener((v) -> {
            this.onConfirmClick(v);
        });
        this.cancelView.setOnClickListener((v) -> {
            this.onCancelClick(v);
        });
    }


    public static class Builder {
        private Context context;
        private String content;
        private boolean cancelable;
        private String leftText;
        private String rightText;
        private ConfirmCallback callback;
        /**
         * Both flags default to false and build passes them straight to the constructor.
         */
        private boolean cancelableOnTouchOutside = false;
        private boolean cancelableFlag = false;

        public Builder(Context context) {
            this.context = context;
        }

        public PrivacyDialog build() {
            PrivacyDialog dialog = new PrivacyDialog(this.context, this.cancelableFlag, this.cancelableOnTouchOutside, this.callback);
            dialog.show();
            // show must come first, because it triggers onCreate, which finds the views that
            // setupContent fills. The cancelable field is passed as the tourist flag, and leftText
            // and rightText become the cancel and confirm labels.
            dialog.setupContent(this.content, this.cancelable, this.leftText, this.rightText);
            return dialog;
        }

        public PrivacyDialog.Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public PrivacyDialog.Builder setCallback(ConfirmCallback callback) {
            this.callback = callback;
            return this;
        }

    }
}
