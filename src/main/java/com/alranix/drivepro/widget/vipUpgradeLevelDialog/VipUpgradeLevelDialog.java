/*
 * Shows a bottom dialog that fetches a purchase order for the given goods, displays its price and
 * biscuit balance, and either pays with biscuits or opens a recharge popup. Builder creates and
 * shows the dialog; onCreate registers on EventBus and requests the order. A payment result can
 * arrive from the HTTP onSuccess, which schedules a close after one second, or as EventBus code
 * 2000 with type 5. That event cancels the scheduled close and decides success or failure, and
 * resultHandled stops a later onSuccess from scheduling another close. pendingRecharge keeps the
 * subscription across a dismiss, so code 2004 can show the dialog again and fetch a new order.
 */
package com.alranix.drivepro.widget.vipUpgradeLevelDialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import callback.UpgradeCallback;

import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.http.socket.res.PaymentResult;
import com.alranix.drivepro.model.PurchaseOrder;
import com.alranix.drivepro.widget.rechargePopup.RechargePopup;

import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import analytics.EventTracker;
import toast.ToastUtils;
import app.env.LoadingDialogHelper;
import app.util.ActivityUtils;
import app.util.NumberUtils;

public class VipUpgradeLevelDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private PurchaseOrder order;
    private TextView priceText;
    private TextView biscuitText;
    private TextView payButton;
    private UpgradeCallback listener;
    private long goodsId;
    private String goodsType;
    private String channel;
    private LoadingDialogHelper loadingDialog;
    private Handler handler;
    private Runnable closeRunnable;
    private boolean pendingRecharge;
    private boolean resultHandled;

    /**
     * Sets up the window as a full-width, content-height sheet at the bottom, with no decor
     * padding and a transparent background; only back, not an outside touch, cancels it.
     */
    private VipUpgradeLevelDialog(Context context, PurchaseOrder order, long goodsId, String goodsType, String channel, UpgradeCallback listener) {
        super(context);
        this.context = context;
        this.order = order;
        this.goodsId = goodsId;
        this.goodsType = goodsType;
        this.channel = channel;
        this.listener = listener;
        this.loadingDialog = new LoadingDialogHelper();
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        if (getWindow() != null) {
            getWindow().getDecorView().setPadding(0, 0, 0, 0);

            final WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.windowAnimations = R.style.popupAnimBottom;
            attributes.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(attributes);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
    }

    /**
     * Needs the views found in onCreate; does nothing while no order is loaded.
     */
    public void refreshOrderView() {
        if (order == null) {
            return;
        }
        // The pay button's text and selected state follow balanceEnough, the same flag onClick
        // checks to choose between paying and recharging.
        if (!order.balanceEnough) {
            payButton.setSelected(true);
            payButton.setText("曲奇饼余额不足");
        } else {
            payButton.setSelected(false);
            payButton.setText("立即支付");
        }
        priceText.setText("x " + NumberUtils.formatTwoDecimals(this.order.payPrice));
        biscuitText.setText(context.getString(R.string.text_balance_biscuit, NumberUtils.formatTwoDecimals(order.biscuit)));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // while recharging the dialog stays subscribed so it can reopen afterwards
        if (!pendingRecharge) {
            EventBus.getDefault().unregister(this);
        } else {
            pendingRecharge = false;
            cancelDelayedClose();
        }
    }

    /**
     * Dismissing first unregisters from EventBus, because pendingRecharge is false on this path,
     * before the callback receives true.
     */
    private void onUpgradeSuccess() {
        dismiss();
        if (listener != null) {
            listener.onResult(true);
        }
        EventTracker.track(context, "upgradeStar_success");
        ToastUtils.show(context, "升级成功");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge:
                // Clicks before an order has loaded do nothing.
                if (this.order == null) {
                    return;
                }

                if (!order.balanceEnough) {
                    EventTracker.track(context, "upgradeStarWindow_buyCookiesBtn_click");
                    // Set before dismiss, so that dismiss keeps the EventBus subscription.
                    pendingRecharge = true;
                    dismiss();
                    new RechargePopup.Builder(context)
                            .setAmount(3)
                            .showInsufficientBalance();
                    return;
                }

                EventTracker.track(context, "upgradeStarWindow_upgradeBtn_click");
                loadingDialog.showLoadingWithText(context, "升级中...");
                // Cleared for each attempt so that this request's onSuccess can schedule the
                // close.
                resultHandled = false;
                RequestController.INSTANCE.payWithBiscuit(order.orderId, false, new HttpCallback() {
                    @Override
                    public void onException(Throwable throwable, String msg) {
                        // On error the loading indicator closes and a toast shows, but the dialog
                        // stays open for another try.
                        loadingDialog.dismiss();
                        ToastUtils.show(context, msg == null ? "升级失败" : msg);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        loadingDialog.dismiss();
                        ToastUtils.show(context, msg);
                    }

                    @Override
                    public void onSuccess(ESResponse response, boolean refreshUI) {
                        if (resultHandled) {
                            return;
                        }
                        // The Handler and Runnable are created once and reused, so
                        // cancelDelayedClose can remove the same Runnable.
                        if (handler == null) {
                            handler = new Handler();
                        }
                        if (closeRunnable == null) {
                            closeRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                    onUpgradeSuccess();
                                }
                            };
                        }
                        // Removing first leaves at most one close pending, even after repeated
                        // successes.
                        cancelDelayedClose();
                        handler.postDelayed(closeRunnable, 1000L);
                    }
                });
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Every callback returns early once the activity is destroyed; a failure or an empty order
     * closes the dialog after a toast.
     */
    private void requestOrder(long goodsId, String goodsType, String channel) {
        loadingDialog.showLoadingWithText(context, "加载中...");
        RequestController.INSTANCE.generateOrder(goodsId, goodsType, channel, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String msg) {
                if (ActivityUtils.isActivityDestroyed(context)) {
                    return;
                }
                loadingDialog.dismiss();
                ToastUtils.show(context, msg == null ? "获取信息失败" : msg);
                dismiss();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (ActivityUtils.isActivityDestroyed(context)) {
                    return;
                }
                loadingDialog.dismiss();
                ToastUtils.show(context, msg);
                dismiss();
            }

            @Override
            public void onSuccess(ESResponse response, boolean refreshUI) {
                if (ActivityUtils.isActivityDestroyed(context)) {
                    return;
                }
                loadingDialog.dismiss();
                order = (PurchaseOrder) response.data;
                if (order == null) {
                    // A null order is handled like an exception with no message, so the default
                    // failure toast appears.
                    onException(null, null);
                    return;
                }
                refreshOrderView();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per dialog, since Dialog calls onCreate only on its first show; reshowing
        // through code 2004 does not register again.
        EventBus.getDefault().register(this);
        setContentView(R.layout.dialog_vip_upgrade_level);
        priceText = findViewById(R.id.tv_price);
        biscuitText = findViewById(R.id.tv_baio);
        payButton = findViewById(R.id.tv_recharge);
        payButton.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        requestOrder(goodsId, goodsType, channel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event == null) {
            return;
        }
        switch (event.code) {
            case 2000:
                PaymentResult result = (PaymentResult) event.payload;
                if (result == null) {
                    return;
                }
                // Only results of type 5 are handled here; others are ignored.
                if (result.type == 5) {
                    resultHandled = true;
                    cancelDelayedClose();
                    boolean success = NumberUtils.isValueOne(result.isSuccess);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (success) {
                        onUpgradeSuccess();
                    } else {
                        ToastUtils.show(context, "升级失败");
                    }
                }
                break;
            case 2004:
                // Only reopens a hidden dialog, then fetches a fresh order that replaces the one
                // shown before.
                if (!isShowing()) {
                    show();
                    requestOrder(goodsId, goodsType, channel);
                }
                break;

        }
    }

    /**
     * Does nothing until onSuccess has created the Handler and Runnable.
     */
    private void cancelDelayedClose() {
        if (handler == null || closeRunnable == null) {
            return;
        }
        handler.removeCallbacks(closeRunnable);
    }

    /**
     * setGoods builds and shows a dialog at once, so setListener must come before it; each call to
     * setGoods opens another dialog.
     */
    public static class Builder {
        private Context context;
        private PurchaseOrder order;
        private UpgradeCallback listener;
        private LoadingDialogHelper loadingDialog;
        private boolean cancelable = false;
        private long goodsId;
        private String goodsType;
        private String channel;

        public Builder(Context context) {
            this.context = context;
            this.loadingDialog = new LoadingDialogHelper();
        }

        public VipUpgradeLevelDialog build() {
            VipUpgradeLevelDialog dialog = new VipUpgradeLevelDialog(context, order, goodsId, goodsType, channel, listener);
            // Showing triggers onCreate, which registers on EventBus and starts the order request.
            dialog.show();
            return dialog;
        }

        public Builder setListener(UpgradeCallback listener) {
            this.listener = listener;
            return this;
        }

        public Builder setGoods(long goodsId, String goodsType, String channel) {
            this.goodsId = goodsId;
            this.goodsType = goodsType;
            this.channel = channel;
            build();
            return this;
        }
    }
}
