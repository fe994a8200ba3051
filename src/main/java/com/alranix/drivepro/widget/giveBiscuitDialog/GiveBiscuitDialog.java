/*
 * Shows a dialog where the user types a whole number of biscuits to give to one friend, then sends
 * it through RequestController. Each show() fetches the wallet balance into biscuitBalance. A
 * TextWatcher keeps the input free of dots and leading zeros and at most 999, and the confirm
 * click checks length, zero and balance before giveBiscuit posts the request. When the amount is
 * above the balance, the dialog closes, opens the recharge popup and stays subscribed on EventBus
 * so a code 2004 event can show it again; every other dismiss unregisters. Results reach the
 * optional GiveBiscuitCallback.
 */
package com.alranix.drivepro.widget.giveBiscuitDialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import app.event.EventMessage;

import toast.ToastUtils;

import com.pingplusplus.android.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.WalletInfo;
import com.alranix.drivepro.widget.rechargePopup.RechargePopup;

import analytics.EventTracker;

import app.env.KeyboardUtils;
import app.env.LoadingDialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.NumberUtils;

import biscuit.GiveBiscuitCallback;

public class GiveBiscuitDialog extends AlertDialog {
    /**
     * Upper bound on the number of characters onConfirmClick accepts; the watcher separately
     * clamps the value to 999, which also has three digits.
     */
    private final int maxLength = 3;

    private Context context;
    private LoadingDialogHelper loadingDialog;

    private TextView confirmButton;
    private TextView balanceText;
    private EditText amountInput;
    private long friendId;
    private float biscuitBalance;
    /**
     * Set just before the dismiss that opens the recharge popup, so dismiss() keeps the EventBus
     * subscription; dismiss() clears it again at once.
     */
    private boolean rechargeShown;
    private GiveBiscuitCallback callback;
    /**
     * True while the watcher rewrites the text itself, so the afterTextChanged call that setText
     * triggers returns early instead of filtering again.
     */
    private boolean ignoreTextChange;

    public GiveBiscuitDialog(Context context, long friendId, GiveBiscuitCallback giveBiscuitCallback) {
        super(context);
        this.context = context;
        this.callback = giveBiscuitCallback;
        this.friendId = friendId;

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        loadingDialog = new LoadingDialogHelper();
    }

    public static class Builder {
        private Context context;
        private long friendId;
        private GiveBiscuitCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Fields not set before show() keep their defaults: friendId 0 and a null callback, which
         * the dialog's null checks on callback tolerate.
         */
        public void show() {
            new GiveBiscuitDialog(context, this.friendId, this.callback).show();
        }

        public Builder setFriendId(long friendId) {
            this.friendId = friendId;
            return this;
        }

        public Builder setCallback(GiveBiscuitCallback giveBiscuitCallback) {
            this.callback = giveBiscuitCallback;
            return this;
        }
    }

    private void onCancelClick(View view) {
        EventTracker.track(context, "presentBiscuit_popup_cancle_click");
        dismiss();
    }

    private void onConfirmClick(View view) {
        // 输入的数字里不为空，且长度限制为 maxLength
        Editable text = amountInput.getText();
        // Accepts one to three characters; for example "1000" has 4 characters and is rejected
        // here before any parsing.
        if (text == null || text.length() <= 0 || text.length() > maxLength) {
            showToast("格式错误，请重新输入");
            return;
        }

        // 不可输入为 0
        if ("0".contentEquals(text)) {
            showToast("曲奇饼余额不足");
            return;
        }
        EventTracker.track(context, "presentBiscuit_popup_confirm_click");
        String amount = text.toString();

        // 输入的数字，不超过 biscuitBalance
        if (NumberUtils.parseIntSafe(amount) > biscuitBalance) {
            // Must be set before dismiss() so the subscription survives and onMessageEvent can
            // reopen this dialog.
            rechargeShown = true;
            dismiss();
            new RechargePopup.Builder(context).setAmount(5).showInsufficientBalance();
            return;
        }
        giveBiscuit(amount);

    }

    private void giveBiscuit(String amount) {
        // Disabled until a response arrives so repeated taps don't send the same gift twice; the
        // failure paths turn it back on, while success closes the dialog.
        confirmButton.setEnabled(false);
        loadingDialog.showLoadingWithText(context, "加载中...");
        RequestController.INSTANCE.giveBiscuitToFriend(friendId, parseAmount(amount), new HttpCallback() {
            @Override
            public void onException(Throwable th, String str) {
                loadingDialog.dismiss();
                EventTracker.track(context, "presentBiscuit_fail");
                if (confirmButton != null) {
                    confirmButton.setEnabled(true);
                }
                // A null message falls back to the generic network text. Unlike onFailure, this
                // path does not call callback.onFailure.
                showToast(str == null ? "网络异常，请稍后重试" : str);
            }

            @Override
            public void onFailure(int errCode, String str) {
                loadingDialog.dismiss();
                EventTracker.track(context, "presentBiscuit_fail");
                if (confirmButton != null) {
                    confirmButton.setEnabled(true);
                }
                // Both codes only add a tracking event; the server message is still shown by the
                // toast below.
                if (errCode == 100225) {
                    EventTracker.track(context, "presentBiscuit_addLessThan24h_toast");
                } else if (errCode == 100226) {
                    EventTracker.track(context, "presentBiscuit_exceed_toast");
                }
                showToast(str);
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onSuccess(ESResponse eSResponse, boolean isCacheData) {
                loadingDialog.dismiss();
                ToastUtils.show(context, "赠送成功");

                EventTracker.track(context, "presentBiscuit_success");
                // rechargeShown is false on this path, so this dismiss also unregisters from
                // EventBus.
                dismiss();
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    private void focusInput() {
        if (amountInput != null) {
            amountInput.requestFocus();
            KeyboardUtils.showKeyboardForEditText(amountInput);
        }
    }


    /**
     * Any parse failure, such as non-numeric text, yields 0 instead of throwing.
     */
    public int parseAmount(String amount) {
        try {
            return Integer.valueOf(amount);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Runs on every show(). On success it replaces biscuitBalance, which onConfirmClick compares
     * against; failures leave the previous balance and only show a toast, and a null data payload
     * changes nothing.
     */
    public void loadWalletInfo() {
        RequestController.INSTANCE.getWalletInfo(new HttpCallback() {
            @Override
            public void onException(Throwable th, String str) {
                ToastUtils.show(context, str == null ? "加载失败" : str);
            }

            @Override
            public void onFailure(int errCode, String str) {
                ToastUtils.show(context, str);
            }

            @Override
            public void onSuccess(ESResponse eSResponse, boolean isCacheData) {
                WalletInfo walletInfo = (WalletInfo) eSResponse.data;
                if (walletInfo == null) return;

                biscuitBalance = walletInfo.biscuit;
                balanceText.setTextColor(context.getResources().getColor(R.color.color_text));
                balanceText.setText(context.getString(R.string.biscuit_number1, NumberUtils.formatTwoDecimals(biscuitBalance)));
            }
        });
    }

    @Override // android.app.Dialog
    public void dismiss() {
        super.dismiss();
        // 打开充值弹窗时保留事件订阅，充值完成后会重新显示
        if (!rechargeShown) {
            EventBus.getDefault().unregister(this);
        } else {
            // Resetting here means only the one dismiss that opened the recharge popup keeps the
            // subscription; the next dismiss unregisters.
            rechargeShown = false;
        }
    }

    public void showToast(String str) {
        ToastUtils.show(context, str);
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventTracker.track(context, "presentBiscuit_popup");
        EventBus.getDefault().register(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.give_biscuit_dialog_layout);
        if (getWindow() == null) {
            return;
        }
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        confirmButton = findViewById(R.id.tv_give_biscuit);
        balanceText = findViewById(R.id.tv_biscuit_balance);

        amountInput = findViewById(R.id.give_input);
        amountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 防止setText再次触发回调导致递归
                if (ignoreTextChange) {
                    ignoreTextChange = false;
                    return;
                }
                String inputText = s.toString();

                // 过滤点号
                if (inputText.contains(".")) {
                    ignoreTextChange = true;
                    inputText = inputText.replace(".", "");
                    amountInput.setText(inputText);
                    amountInput.setSelection(inputText.length());
                }

                // 过滤开头的0
                if (inputText.startsWith("0")) {
                    ignoreTextChange = true;
                    // All leading zeros go, so "000" becomes empty and the size check below is
                    // skipped.
                    inputText = inputText.replaceFirst("^0+", "");
                    amountInput.setText(inputText);
                    amountInput.setSelection(inputText.length());
                }

                // 超过最大值的，自动替换为最大值
                if (inputText.length() > 0) {
                    float inputNumber = NumberUtils.parseIntSafe(inputText);
                    // For example "1234" parses to 1234, which is above 999, so it is replaced
                    // with 999 as returned by floatToIntString, with the cursor at its end.
                    if (999f < inputNumber) {
                        ignoreTextChange = true;
                        String value = NumberUtils.floatToIntString(999f);
                        amountInput.setText(value);
                        amountInput.setSelection(value.length());
                    }
                }
            }
        });


        findViewById(R.id.tv_cancel).setOnClickListener(view -> onCancelClick(view));

        confirmButton.setOnClickListener(view -> onConfirmClick(view));

        if (amountInput != null) {
            // Posted so focus and the keyboard are requested once the view is attached, not during
            // onCreate.
            amountInput.post(() -> focusInput());
        }

        if (getWindow() != null) {
            getWindow().clearFlags(131072);
            getWindow().setSoftInputMode(4);
        }

        // Shows the current biscuitBalance, which is 0 before the wallet request answers;
        // loadWalletInfo overwrites it on success.
        balanceText.setText(context.getString(R.string.biscuit_number1, NumberUtils.formatTwoDecimals(biscuitBalance)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        if (eventMessage == null) return;

        // Events arrive only while registered, so a hidden dialog gets this only after the
        // recharge path kept its subscription; show() then reloads the balance.
        if (eventMessage.code == 2004) {
            if (!isShowing()) {
                show();
            }
        }
    }

    @Override // android.app.Dialog
    public void show() {
        // super.show() creates the views on the first show, so balanceText is bound before the
        // wallet reply can write to it.
        super.show();
        loadWalletInfo();
    }
}
