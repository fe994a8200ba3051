/*
 * Dialog for entering a whole-number price of up to three digits for one space, sent through
 * RequestController.setEncryptedStatus. onCreate sizes the window, pre-fills initialPrice,
 * installs a TextWatcher that strips dots and leading zeros, and opens the keyboard on the input.
 * When anchorView is attached, it also attaches a PopupHelper overlay to it. Confirm checks the
 * length, shows a loading dialog and submits; a failure shows a tip that hides itself after 2
 * seconds, and success dismisses the dialog and reports the price. dismiss removes the overlay,
 * calls onCancel and drops pending tip callbacks, while Builder collects context, space id, price
 * and listener and shows a new dialog.
 */
package com.alranix.drivepro.widget.EncryptedPricePopup;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.ViewCompat;

import com.pingplusplus.android.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;

import analytics.EventTracker;

import popup.PopupHelper;

import pricing.PriceSelectListener;

import app.env.KeyboardUtils;
import app.env.LoadingDialogHelper;

import util.DensityUtils;
import app.util.StatusBarUtils;

public class EncryptedSpacePriceDialog extends AlertDialog {
    /**
     * Longest text confirm accepts; since leading zeros are stripped, digit-only input is limited
     * to 1 through 999.
     */
    private final int maxDigits = 3;
    private TextView confirmButton;
    private TextView tipView;
    private EditText amountInput;
    private ViewGroup anchorView;
    private LoadingDialogHelper loadingDialog;
    private Handler handler;
    private Runnable hideTipRunnable;
    private Context context;
    private PriceSelectListener callback;
    private long spaceId;
    private int initialPrice;
    /**
     * Set just before a programmatic setText so the re-entrant afterTextChanged call returns once
     * without reprocessing.
     */
    private boolean suppressTextChange;

    public EncryptedSpacePriceDialog(Context context, long spaceId, int initialPrice, ViewGroup anchorView, PriceSelectListener listener) {
        super(context);
        this.context = context;
        this.callback = listener;
        this.anchorView = anchorView;
        this.spaceId = spaceId;
        this.initialPrice = initialPrice;
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        loadingDialog = new LoadingDialogHelper();
    }

    private void submitPrice(String text) {
        loadingDialog.showLoadingWithText(context, "加载中...");
        // Parsing happens here, so the value sent to the server and the value later passed to
        // onPriceSet are the same int.
        int price = parsePrice(text);
        RequestController.INSTANCE.setEncryptedStatus(spaceId, 4, null,
                price, new HttpCallback() {

                    @Override
                    public void onException(Throwable throwable, String msg) {
                        loadingDialog.dismiss();
                        if (null != confirmButton) {
                            confirmButton.setEnabled(true);
                        }
                        // A null message from the exception falls back to this text; onFailure
                        // passes null on to showTip, which uses its own default.
                        showTip(msg == null ? "设置失败" : msg);
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        loadingDialog.dismiss();
                        if (null != confirmButton) {
                            confirmButton.setEnabled(true);
                        }
                        showTip(msg);
                    }

                    @Override
                    public void onSuccess(ESResponse res, boolean isCache) {
                        EventTracker.track(context, "pay_setup_success");
                        loadingDialog.dismiss();
                        // dismiss() runs first, so the listener receives onCancel before
                        // onPriceSet.
                        dismiss();
                        if (callback != null) {
                            callback.onPriceSet(price);
                        }
                    }
                });
    }

    /**
     * Any parse failure gives 0 instead of an exception; for example, "12" gives 12, and "" or
     * "abc" gives 0.
     */
    public int parsePrice(String text) {
        int price = 0;
        try {
            price = Integer.valueOf(text);
        } catch (Exception e) {

        }
        return price;
    }

    public void showTip(String tip) {
        if (tipView == null) {
            return;
        }
        // Created lazily and recreated if dismiss has nulled it, so a tip shown after dismiss
        // still schedules its hide.
        if (handler == null) {
            handler = new Handler();
        }
        if (hideTipRunnable == null) {
            hideTipRunnable = new Runnable() {
                @Override
                public void run() {
                    // Skips the change if the dialog's views have left the window by the time the
                    // timer fires.
                    if (tipView != null && ViewCompat.isAttachedToWindow(tipView)){
                        tipView.setVisibility(View.GONE);
                    }
                }
            };
        }
        tipView.setText(tip == null ? "输入密码有误，请重新输入" : tip);
        tipView.setVisibility(View.VISIBLE);
        // Reposting the single Runnable restarts the timer; two tips 1 s apart leave the second
        // visible until 2 s after it was shown.
        handler.removeCallbacks(hideTipRunnable);
        handler.postDelayed(hideTipRunnable, 2000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The overlay is removed under the same attached-window check that onCreate used to add
        // it.
        if (anchorView != null && ViewCompat.isAttachedToWindow(anchorView)) {
            PopupHelper.delete(anchorView);
        }
        // Runs on every dismiss path, including the cancel button, an outside touch and success.
        if (callback != null) {
            callback.onCancel();
        }
        if (handler != null){
            // Drops the pending tip-hide Runnable so it does not run after the dialog is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Width is the smaller of 90% of the screen and 270dp; for example, on a 1080 px
            // screen at density 3 that is min(972, 810) = 810 px.
            layoutParams.width = Math.min((int) (StatusBarUtils.getScreenWidth(context) * 0.9f), DensityUtils.dpToPx(context, 270.0f));
            getWindow().setAttributes(layoutParams);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        setContentView(R.layout.dialog_encrypted_price);
        confirmButton = findViewById(R.id.tv_confirm);
        tipView = findViewById(R.id.tv_tip);
        amountInput = findViewById(R.id.et_search);
        // Only a positive initial price is pre-filled, with the cursor placed after it; 0 or less
        // leaves the field empty.
        if (initialPrice > 0) {
            amountInput.setText(initialPrice + "");
            amountInput.setSelection(amountInput.getText().length());
        }

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each programmatic setText below calls this method again; the flag makes that
                // nested call return after clearing itself.
                if (suppressTextChange) {
                    suppressTextChange = false;
                    return;
                }
                String inputStr = s.toString();
                // Both branches can run in one pass. For example, "0.5" is first set to "05" (the
                // nested call is skipped), then matches the zero branch and becomes "5".
                if (inputStr.contains(".")) {
                    suppressTextChange = true;
                    inputStr = inputStr.replace(".","");
                    amountInput.setText(inputStr);
                    amountInput.setSelection(inputStr.length());
                }
                if (inputStr.startsWith("0") ) {
                    suppressTextChange = true;
                    inputStr = inputStr.replaceFirst("^0+", "");
                    amountInput.setText(inputStr);
                    amountInput.setSelection(inputStr.length());
                }
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.track(context, "pay_cancleBtn_click");
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.track(context, "pay_confirmBtn_click");
                Editable text = amountInput.getText();
                // The length is checked on the raw text, so an empty field or more than three
                // characters shows a tip and sends nothing.
                if (text == null || text.length() <= 0 || text.length() > maxDigits) {
                    showTip("格式错误，请重新输入");
                    return;
                }
                String textStr = text.toString();
                submitPrice(textStr);
            }
        });
        if (amountInput != null) {
            // Posted so the focus request and keyboard run after the view is attached and laid
            // out.
            amountInput.post(new Runnable() {
                @Override
                public void run() {
                    if (amountInput != null) {
                        amountInput.requestFocus();
                        KeyboardUtils.showKeyboardForEditText(amountInput);
                    }
                }
            });
        }

        if (getWindow() != null) {
            // AlertDialog can set FLAG_ALT_FOCUSABLE_IM, which keeps the soft keyboard away from
            // the input; clearing it and asking for a visible state lets the keyboard open.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        // The overlay is attached only when the anchor is in a window; dismiss checks the same
        // condition before removing it.
        if (anchorView != null && ViewCompat.isAttachedToWindow(anchorView)) {
            PopupHelper.with(context)
                    .setAnimation(3)
                    .prepare()
                    .attach(anchorView);
        }
    }

    public static class Builder {
        private Context context;
        private PriceSelectListener callback;
        private ViewGroup anchorView;
        private long spaceId;
        private int price;

        public Builder(Context context) {
            this.context = context;
        }
        public void show() {
            // Each call builds a new dialog from the current fields; an unset price stays 0, so
            // the input starts empty.
            new EncryptedSpacePriceDialog(context, spaceId, price, anchorView, callback).show();
        }

        public Builder setCallback(PriceSelectListener listener) {
            this.callback = listener;
            return this;
        }

        public Builder setPrice(int price) {
            this.price = price;
            return this;
        }

        public Builder setSpaceId(long spaceId) {
            this.spaceId = spaceId;
            return this;
        }
    }
}
