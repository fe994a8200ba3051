/*
 * Asks the user to pay a biscuit amount to enter the space identified by spaceId. Each time it is
 * shown, it reads the wallet balance to decide whether the pay button pays or redirects to
 * recharging. Paying calls payEnterEncryptedSpace, then enterEncryptedSpace with an empty
 * password; on success it stores the returned token, dismisses itself and hands the token to the
 * callback. It registers on EventBus in onCreate and unregisters on dismiss, except for the one
 * dismiss before recharging. It stays subscribed through that dismiss, so event code 2004 can show
 * it again. The Builder creates and shows the dialog in one step.
 */
package com.alranix.drivepro.widget.esEntryUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import app.event.EventMessage;
import app.prefs.AppPrefs;
import app.session.AccountManager;
import util.DensityUtils;
import app.util.NumberUtils;
import app.util.StatusBarUtils;

import toast.ToastUtils;

import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.PrivateSpaceToken;
import com.alranix.drivepro.model.WalletInfo;
import com.alranix.drivepro.widget.rechargePopup.RechargePopup;

import app.env.LoadingDialogHelper;

import analytics.EventTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listener.PasswordSetListener;

/**
 * 封装访问密保盘推币的窗口
 */
public class ESChargeEntryDialog extends AlertDialog {

    private LoadingDialogHelper loadingDialog;
    private Context context;
    /**
     * Price of entry, compared against the wallet balance in refreshBalance.
     */
    private int requiredBiscuit;
    private long spaceId;
    private boolean showWelcomeTitle;
    private PasswordSetListener resultCallback;
    /**
     * Set just before the dismiss that leads to recharging, so that dismiss keeps the EventBus
     * subscription; it resets right away, so the next dismiss unregisters.
     */
    private boolean skipUnregister;
    private TextView payButton;
    private TextView biscuitText;
    private View closeView;
    /**
     * Starts true, so a tap before the balance response arrives takes the pay path.
     */
    private boolean canPay = true;

    /**
     * Back-key cancelling is always enabled here; the cancelable argument only decides whether a
     * touch outside cancels.
     */
    public ESChargeEntryDialog(Context context, long spaceId, int requiredBiscuit, boolean showWelcomeTitle, boolean cancelable, PasswordSetListener callback) {
        super(context);
        this.context = context;
        this.spaceId = spaceId;
        this.requiredBiscuit = requiredBiscuit;
        this.showWelcomeTitle = showWelcomeTitle;
        this.resultCallback = callback;
        setCancelable(true);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (!skipUnregister) {
            EventBus.getDefault().unregister(this);
        } else {
            skipUnregister = false;
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if (resultCallback != null) {
            resultCallback.onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs on the first show, so the EventBus registration happens once per dialog
        // and matches the unregister in dismiss.
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialogHelper();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //设置Dialog 尺寸
        if (getWindow() != null) {
            WindowManager.LayoutParams dialogParams = getWindow().getAttributes();
            // Width is the smaller of 90% of the screen and 294 dp; a 1080 px screen at density 3
            // gives min(972, 882) = 882 px.
            dialogParams.width = Math.min((int) (StatusBarUtils.getScreenWidth(context) * 0.9f), DensityUtils.dpToPx(context, 294.0f));

            getWindow().setAttributes(dialogParams);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            getWindow().setBackgroundDrawableResource(com.pingplusplus.android.R.color.transparent);
        }
        setContentView(R.layout.dlg_encrypted_space_charge_entry_layout);
        payButton = findViewById(R.id.tv_pay);
        closeView = findViewById(com.alranix.drivepro.R.id.iv_close);
        TextView requiredBiscuitText = findViewById(R.id.tv_required_biscuit);
        biscuitText = findViewById(R.id.tv_biscuit);

        // 显示欢迎标题
        if (showWelcomeTitle) {
            ((TextView)findViewById(com.alranix.drivepro.R.id.tv_title)).setText("欢迎访问保密空间文件");
        }

        requiredBiscuitText.setText(getContext().getString(R.string.es_entry_required_biscuit, requiredBiscuit));
        // Shows a balance of 0 until refreshBalance in onStart replaces it.
        biscuitText.setText(getContext().getString(R.string.es_entry_biscuit, "0"));

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(context, "payment_closeBtn_click");
                dismiss();
                if (resultCallback != null) {
                    resultCallback.onCancel();
                }
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canPay) {
                    EventTracker.trackEvent(context, "payment_payBtn_click");
                    payAndEnter();
                } else {
                    EventTracker.trackEvent(context, "payment_BiscuitShortBtn_click");
                    // 跳转到充值余额
                    skipUnregister = true;
                    dismiss();

                    new RechargePopup.Builder(context).setAmount(1).showInsufficientBalance();
                }
            }
        });
        EventTracker.trackEvent(context, "payPopup_window");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if (message == null) {
            return;
        }

        switch (message.code) {
            case 2004:
                if (!isShowing()) {
                    show();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        refreshBalance();
    }

    public void refreshBalance() {
        // On success the button label and balance text update; for example, a balance of 5.5
        // against a price of 10 sets canPay false and shows the insufficient-balance label.
        // Failures only toast and keep the previous state.
        RequestController.INSTANCE.getWalletInfo(new HttpCallback() {
            @Override
            public void onException(Throwable e, String msg) {
                ToastUtils.showToast(context, msg == null ? "获取余额失败" : msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showToast(context, msg);
            }

            @Override
            public void onSuccess(ESResponse res, boolean isFromCache) {
                WalletInfo wallet = (WalletInfo) res.data;
                // biscuitText is null before onCreate, so a call made that early only discards the
                // result.
                if (wallet == null || biscuitText == null) {
                    return;
                }
                canPay = wallet.biscuit >= requiredBiscuit;
                payButton.setText(canPay ? "慷慨赞助" : "曲奇饼余额不足");
                biscuitText.setText(getContext().getString(R.string.es_entry_biscuit, NumberUtils.formatTwoDecimals(wallet.biscuit)));
            }
        });
    }

    private void payAndEnter() {
        // The success branch leaves this loading view open; enterEncryptedSpace shows it again and
        // closes it on its own outcome.
        loadingDialog.showLoadingWithText(context, "");
        RequestController.INSTANCE.payEnterEncryptedSpace(spaceId, new HttpCallback() {
            @Override
            public void onException(Throwable e, String msg) {
                EventTracker.trackEvent(context, "BiscuitEnough_sponsor_fail");
                loadingDialog.dismiss();
                ToastUtils.showToast(context, msg == null ? "支付失败" : msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                EventTracker.trackEvent(context, "BiscuitEnough_sponsor_fail");
                loadingDialog.dismiss();
                ToastUtils.showToast(context, msg);
            }

            @Override
            public void onSuccess(ESResponse res, boolean isFromCache) {
                EventTracker.trackEvent(context, "BiscuitEnough_sponsor_success");
                enterEncryptedSpace();
            }
        });
    }

    /**
     * 访问当前密保空间
     */
    private void enterEncryptedSpace() {
        loadingDialog.showLoadingWithText(context, "");
        EventTracker.trackEvent(context, "encrytedSpace_checkPassword");
        // Passes an empty password, so paying is what grants access here.
        RequestController.INSTANCE.enterEncryptedSpace(spaceId,  "", new HttpCallback() {
            @Override
            public void onException(Throwable e, String msg) {
                EventTracker.trackEvent(context, "encrytedSpace_checkPassword_fail");
                loadingDialog.dismiss();
                ToastUtils.showToast(context, msg == null ? "访问失败" : msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                EventTracker.trackEvent(context, "encrytedSpace_checkPassword_fail");
                loadingDialog.dismiss();
                ToastUtils.showToast(context, msg == null ? "访问失败" : msg);
            }

            @Override
            public void onSuccess(ESResponse res, boolean isFromCache) {
                EventTracker.trackEvent(context, "encrytedSpace_checkPassword_success");
                loadingDialog.dismiss();
                PrivateSpaceToken token = (PrivateSpaceToken) res.data;
                // A success with no token is handled as an exception, which records the failure
                // event and shows the default failure toast.
                if (token == null) {
                    onException(null, null);
                    return;
                }

                // The token is stored under this spaceId and its root node id saved to prefs
                // before the dialog closes and the callback runs.
                AccountManager.getInstance().putSpaceToken(spaceId, token);
                AppPrefs.getInstance().setEncryptedSpaceRootNodeId(token.getRootNodeId());

                dismiss();
                AppPrefs.getInstance().hideEncryptedEnterTag();
                if (resultCallback != null) {
                    resultCallback.onPasswordSet(token);
                }
            }
        });
    }

    /**
     * Unset fields keep their defaults: spaceId 0, a price of 0 biscuits, and closing on outside
     * touch enabled.
     */
    public static class Builder {
        private Context context;
        private long spaceId;
        private int biscuit;
        private boolean cancelableOnTouchOutside = true;
        private boolean showWelcomeTitle;
        private PasswordSetListener resultCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public ESChargeEntryDialog build() {
            // build() also shows the dialog, so the caller gets one that is already on screen.
            ESChargeEntryDialog dialog = new ESChargeEntryDialog(context, spaceId, biscuit, showWelcomeTitle, cancelableOnTouchOutside, resultCallback);
            dialog.show();
            return dialog;
        }

        public Builder setShowWelcomeTitle(boolean showWelcomeTitle) {
            this.showWelcomeTitle = showWelcomeTitle;
            return this;
        }

        public Builder setResultCallback(PasswordSetListener resultCallback) {
            this.resultCallback = resultCallback;
            return this;
        }

        public Builder setBiscuit(int biscuit) {
            this.biscuit = biscuit;
            return this;
        }

        public Builder setSpaceId(long spaceId) {
            this.spaceId = spaceId;
            return this;
        }
    }
}
