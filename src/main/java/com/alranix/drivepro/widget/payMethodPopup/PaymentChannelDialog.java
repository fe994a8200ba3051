/*
 * Presents a bottom sheet for choosing a payment channel, creates a wallet order on the server for
 * the chosen goods, and hands its charge or agreement string to the Ping++ SDK. The Builder first
 * fetches the channel list, then constructs and shows the dialog. The payment outcome comes back
 * as EventBus messages: code 2000 reports a result directly, code 2002 reports failure, and codes
 * 2008 and 2003 start polling the server for the order. Polling, results and dismissal share
 * orderId, isAgreement, pollCount and handler, and every exit clears them so a late event cannot
 * restart polling.
 */
package com.alranix.drivepro.widget.payMethodPopup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import app.env.AnalyticsUtil;
import app.env.LoadingDialogHelper;
import app.event.EventMessage;
import app.router.PayRecord;
import app.router.ServiceRouter;
import app.util.ActivityUtils;
import app.util.AppLogger;
import app.util.NumberUtils;

import toast.ToastUtils;

import com.alranix.drivepro.R;
import com.pingplusplus.android.Pingpp;
import com.alranix.drivepro.databinding.PaymentChannelPopupLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.http.socket.res.PaymentResult;
import com.alranix.drivepro.model.PayOrderDetail;
import com.alranix.drivepro.model.PaymentChannel;
import com.alranix.drivepro.model.WalletGoods;
import com.alranix.drivepro.model.WalletGoodsOrder;
import com.alranix.drivepro.pages.goodsDetailPage.GoodsDetailActivity;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.alranix.drivepro.widget.rechargePopup.RechargePopup;
import com.rudderstack.android.sdk.core.RudderProperty;

import analytics.EventTracker;

import java.util.List;

import callback.ConfirmCallback;

import listener.OnPayListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付渠道选择组件
 */
public class PaymentChannelDialog extends AlertDialog implements View.OnClickListener {
    /**
     * View binding inflated in onCreate; onClick and the channel rows read it, so they only work
     * after the dialog has been shown.
     */
    private PaymentChannelPopupLayoutBinding binding;
    private Context context;
    private WalletGoods goods;
    /**
     * Raw list of PaymentChannel items, cast on each use; visibility and the default selection are
     * derived from it in onCreate.
     */
    private List channels;
    /**
     * Channel that createOrder sends and that PayRecord names; createOrder does nothing while this
     * is null.
     */
    private PaymentChannel selectedChannel;
    /**
     * Loading indicator that also gates polling: events 2008 and 2003 only start a query while it
     * is showing.
     */
    private LoadingDialogHelper loading;
    private boolean isRenewal, isRecharge;
    /**
     * Server id of the order in flight, set when an order is created and cleared on every final
     * outcome; polling stops when it is empty.
     */
    private String orderId;
    // 是否开通周期扣款订单
    private boolean isAgreement;
    /**
     * Passed through to analytics, to the retry RechargePopup as its amount, and checked against 1
     * for an extra recharge event.
     */
    private int payType;
    /**
     * Created on the first retry and reused; dismiss clears its pending posts.
     */
    private Handler handler;
    // 轮询次数计数
    private int pollCount = 0;

    /**
     * Receives its settings from Builder.build only. The window is made full width, content height
     * and bottom-aligned with a transparent background, which gives the bottom-sheet look.
     */
    private PaymentChannelDialog(Context context, WalletGoods goods, List channels, boolean isRenewal, boolean isRecharge, int payType,OnPayListener listener) {
        super(context);
        this.context = context;
        this.channels = channels;
        this.isRenewal = isRenewal;
        this.goods = goods;
        this.isRecharge = isRecharge;
        this.payType = payType;
        this.loading = new LoadingDialogHelper();
        // Touches outside are ignored, but back still reaches the key listener set in onCreate.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        if (getWindow() != null) {
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = R.style.AnimBottom;
            layoutParams.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(layoutParams);
            getWindow().setBackgroundDrawableResource(com.pingplusplus.android.R.color.transparent);
        }
    }

    /**
     * Removing queued callbacks stops a scheduled queryOrderStatus from firing after the dialog
     * has closed. Resetting pollCount gives the next polling run its full three attempts.
     * Unregistering ends delivery of payment events to this instance.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        pollCount = 0;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 轮询查询订单状态
    private void queryOrderStatus() {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        pollCount++;
        RequestController.INSTANCE.getPayOrderDetail(orderId, new HttpCallback() {
            @Override
            public void onException(Throwable exception, String msg) {
                retryPaymentQuery();
            }

            @Override
            public void onFailure(int code, String msg) {
                retryPaymentQuery();
            }

            @Override
            public void onSuccess(ESResponse body, boolean cache) {
                // A null detail or any status other than 1 counts as not yet paid and goes to
                // retry, the same as a network error or a failure code.
                PayOrderDetail detail = (PayOrderDetail) body.data;
                if (detail == null || detail.status != 1) {
                    retryPaymentQuery();
                    return;
                }
                // Clearing orderId after reporting stops a later 2008 or 2003 event from starting
                // polling again, because both require a non-empty orderId.
                pollCount = 0;
                isAgreement = false;
                // 支付成功
                onPaymentResult(true, false);
                orderId = null;
            }
        });
    }

    /**
     * Schedules a query 2 seconds out while fewer than three have run, otherwise gives up. Example
     * from pollCount 0: the query runs (count 1) and fails, so a second is scheduled (count 2),
     * then a third (count 3). After the third failure 3 is not below 3, and the timeout path runs.
     */
    private void retryPaymentQuery(){
        if (pollCount < 3) {
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(() -> queryOrderStatus(), 2000);
            return;
        }
        // 重试3次
        AnalyticsUtil.getRudderClient().track("payment_result_by_server", new RudderProperty().putValue("order_id", orderId == null ? "" : orderId)
                .putValue("result", "轮询检测超时")
                .putValue("is_recharge", isRecharge)
                .putValue("by_socket", true));
        // Clearing the order state keeps any later 2008 or 2003 event from polling this order
        // again.
        orderId = null;
        isAgreement = false;
        dismiss();
        if (loading != null) loading.dismiss();
        // The timeout notice posts event 2006 whether the user confirms or closes it.
        new NewCommonDialog.Builder(context).setTitle("支付超时")
                .setMessage("如已支付，可在我的" + (isRecharge ? "钱包" : "会员") + "页面查看支付结果")
                .setCancelText("").setConfirmText("好的").setCanceledOnTouchOutside(false)
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        EventBus.getDefault().post(new EventMessage(2006));
                    }

                    @Override
                    public void onCancel(boolean backBtnClick) {
                        EventBus.getDefault().post(new EventMessage(2006));
                    }
                }).build().show();
    }

    /**
     * Consumes back itself, so the dialog closes and event 2004 is posted, the same as the close
     * button.
     */
    private boolean onKeyBack(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            EventBus.getDefault().post(new EventMessage(2004));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shared by the polling path (by_socket false) and event 2000 (by_socket true); the second
     * argument only feeds that analytics property.
     */
    private void onPaymentResult(boolean success, boolean base64) {
        AnalyticsUtil.getRudderClient().track("payment_result_by_server", new RudderProperty().putValue("order_id", orderId == null ? "" : orderId)
                .putValue("result", success ? "成功" : "失败")
                .putValue("is_recharge", isRecharge)
                .putValue("by_socket", base64));
        if (loading != null) loading.dismiss();
        dismiss();
        // Inside GoodsDetailActivity a toast replaces the result dialog, and no PayRecord is sent.
        if (context instanceof GoodsDetailActivity) {
            ToastUtils.show(context, success ? "充值成功" : "充值失败");
            return;
        }
        if (success) {
            showResultDialog(true);
            // For a custom-amount recharge the record's amount is the price cut to an int;
            // otherwise it is goods.amount. Example: a custom recharge priced 12.5 records 12.
            ServiceRouter.addCallback(context, new PayRecord(isRecharge ? "recharge" : "purchaVip", goods.title, goods.id + "", isRecharge && NumberUtils.isValueOne(goods.customAmount) ? (int) goods.price : goods.amount, selectedChannel.name, "￥", true, goods.price));
        } else {
            EventBus.getDefault().post(new EventMessage(2007));
            showResultDialog(false);
            ServiceRouter.addCallback(context, new PayRecord(isRecharge ? "recharge" : "purchaVip", goods.title, goods.id + "", isRecharge && NumberUtils.isValueOne(goods.customAmount) ? (int) goods.price : goods.amount, selectedChannel.name, "￥", false, goods.price));
        }
    }

    /**
     * Callable from a click or from outside; requires selectedChannel to be chosen, which onCreate
     * does from the channel list.
     */
    public void createOrder() {
        if (context == null || selectedChannel == null) return;
        loading.showLoadingWithText(context, "加载中...");
        // Only a custom-amount recharge sends its price as the amount; every other order sends 0.
        RequestController.INSTANCE.generateWalletOrder(selectedChannel.id, goods.id, goods.couponId, isRecharge && NumberUtils.isValueOne(goods.customAmount) ? goods.price : 0, new HttpCallback() {
            @Override
            public void onException(Throwable exception, String msg) {
                // Both error paths reset the order state and show the failure dialog without
                // dismissing this one, so the user can pick again.
                orderId = null;
                isAgreement = false;
                loading.dismiss();
                showResultDialog(false);
            }

            @Override
            public void onFailure(int code, String msg) {
                AnalyticsUtil.getRudderClient().track("generate_order_failure", new RudderProperty().putValue("channel_id", selectedChannel == null ? "" : selectedChannel.id)
                        .putValue("goods_id", goods == null ? "" : goods.id)
                        .putValue("coupon_id", goods != null && goods.couponId != null ? goods.couponId : "")
                        .putValue("is_recharge", isRecharge));
                orderId = null;
                isAgreement = false;
                loading.dismiss();
                showResultDialog(false);
            }

            @Override
            public void onSuccess(ESResponse body, boolean cache) {
                loading.dismiss();
                WalletGoodsOrder order = (WalletGoodsOrder) body.data;
                // With no order in the body only the loading indicator is closed, and the dialog
                // stays open.
                if (order == null) return;
                AnalyticsUtil.getRudderClient().track("generate_order_success", new RudderProperty().putValue("order_id", order.orderId == null ? "" : order.orderId)
                        .putValue("is_recharge", isRecharge));
                orderId = order.orderId;
                isAgreement = order.isAgreement;
                // 签约订单走签约支付，其余走普通支付
                if (order.isAgreement && !TextUtils.isEmpty(order.agreement)) {
                    // Showing the loading indicator again is what lets a later 2008 or 2003 event
                    // start polling.
                    loading.showLoadingWithText(context, "支付中...");
                    Pingpp.signAgreement((Activity) context, order.agreement);
                } else if (!TextUtils.isEmpty(order.charge)) {
                    loading.showLoadingWithText(context, "支付中...");
                    Pingpp.createPayment((Activity) context, order.charge);
                }
            }
        });
    }

    /**
     * Picks one of three result dialogs: recharge success, recharge failure, or membership success
     * or failure.
     */
    private void showResultDialog(boolean success) {
        loading.dismiss();
        if (isRecharge) {
            if (success) {
                EventTracker.track(context, "bing_buy_sucess");
                if (payType == 1) {
                    EventTracker.track(context, "BiscuitShort_topUp_success");
                }
                // The bonus count adds giveaway to the price cut to an int. Example: price 6.8
                // with giveaway 2 shows 8.
                new NewCommonDialog.Builder(context).setTitle("充值成功")
                        .setMessage("获得" + ((int) goods.price + goods.giveaway) + "个曲奇饼")
                        .setCancelText("").setConfirmText("好的").setCanceledOnTouchOutside(false)
                        .setCallback(new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                dismiss();
                                EventBus.getDefault().post(new EventMessage(2004));
                            }

                            @Override
                            public void onCancel(boolean backBtnClick) {
                                EventBus.getDefault().post(new EventMessage(2004));
                            }
                        }).build().show();
                return;
            }
            EventTracker.track(context, "cookiesRecharge_fail_alert");
            new NewCommonDialog.Builder(context).setTitle("充值失败")
                    .setMessage("曲奇饼可用于开通会员、群空间扩容等")
                    .setCancelText("关闭").setConfirmText("再试一次").setCanceledOnTouchOutside(false)
                    .setCallback(new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            EventTracker.track(context, "cookiesRecharge_fail_retry_ckick");
                            dismiss();
                            // Retry closes this dialog and opens a recharge popup with payType as
                            // its amount, rather than reusing this channel list.
                            new RechargePopup.Builder(context).setAmount(payType).showInsufficientBalance();
                        }

                        @Override
                        public void onCancel(boolean backBtnClick) {
                            EventTracker.track(context, "cookiesRecharge_fail_close_ckick");
                            EventBus.getDefault().post(new EventMessage(2004));
                        }
                    }).build().show();
            return;
        }
        if (success) {
            // Success records payType as the event value; failure records no value.
            EventTracker.trackWithValue(context, "ordeSuccess", payType + "");
        } else {
            EventTracker.track(context, "ordeFail");
        }
        new NewCommonDialog.Builder(context).setTitle(success ? "开通成功" : "开通失败")
                .setMessage(success ? (goods == null ? "开通成功" : "获得" + goods.amount + "天" + goods.vipName) : "支付未成功，请重试")
                .setNotice(success ? context.getResources().getString(R.string.pay_success) : "")
                .setCancelText("").setConfirmText("好的").setCanceledOnTouchOutside(false)
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                       dismiss();
                    }

                    @Override
                    public void onCancel(boolean backBtnClick) {
                    }
                }).build().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Order submission, channel selection and closing are told apart by view id.
            case R.id.tv_submit_order:
                createOrder();
                break;
            case R.id.layer1:
                binding.imageView1.setSelected(true);
                binding.imageView4.setSelected(false);
                // Picks the first type-1 channel in list order and marks its row selected.
                for (PaymentChannel channel : (List<PaymentChannel>) channels) {
                    if (channel.type == 1) {
                        selectedChannel = channel;
                        break;
                    }
                }
                break;
            case R.id.layer2:
                binding.imageView4.setSelected(true);
                binding.imageView1.setSelected(false);
                // Picks the first type-2 channel in list order and marks its row selected.
                for (PaymentChannel channel : (List<PaymentChannel>) channels) {
                    if (channel.type == 2) {
                        selectedChannel = channel;
                        break;
                    }
                }
                break;
            case R.id.iv_close:
                dismiss();
                // Closing by button posts 2004, the same as the back key.
                EventBus.getDefault().post(new EventMessage(2004));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here rather than in the constructor, so events reach the dialog
        // only once it has been shown.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding = PaymentChannelPopupLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The type-2 row starts hidden and appears only if a usable type-2 channel is in the list.
        binding.layer2.setVisibility(View.GONE);
        if (goods != null) {
            binding.textView4.setText(context.getString(R.string.pay_price, NumberUtils.formatTwoDecimals(goods.price)));
            // The shown price is the price minus the coupon, with a floor of 0.01. Example: price
            // 30 and coupon 5 show 25.00; price 5 and coupon 10 show 0.01.
            binding.textView2.setText("¥" + NumberUtils.formatTwoDecimals(goods.price <= goods.couponPrice ? 0.01f : goods.price - goods.couponPrice));
        }
        // On renewal, channels whose renewable flag is not 1 are hidden and skipped. Type 1 is
        // selected only if nothing is yet, while type 2 always overrides. So when both are usable,
        // type 2 becomes the default.
        for (PaymentChannel channel : (List<PaymentChannel>) channels) {
            if (channel.type == 1) {
                if (isRenewal && !NumberUtils.isValueOne(channel.renewable)) {
                    binding.layer1.setVisibility(View.GONE);
                    continue;
                }
                if (selectedChannel == null) {
                    selectedChannel = channel;
                }
                binding.layer1.setVisibility(View.VISIBLE);
            } else if (channel.type == 2) {
                if (isRenewal && !NumberUtils.isValueOne(channel.renewable)) {
                    binding.layer2.setVisibility(View.GONE);
                    continue;
                }
                selectedChannel = channel;
                binding.layer2.setVisibility(View.VISIBLE);
            }
        }
        // Sync the two check images with the default, so exactly one shows selected when a channel
        // was found.
        if (selectedChannel != null) {
            binding.imageView4.setSelected(selectedChannel.type == 2);
            binding.imageView1.setSelected(selectedChannel.type == 1);
        }
        binding.titleText.setOnClickListener(this);
        binding.imageView3.setOnClickListener(this);
        binding.layer2.setOnClickListener(this);
        binding.layer1.setOnClickListener(this);
        // Routes key presses through onKeyBack so back is handled there instead of the default
        // cancel.
        setOnKeyListener((dialogInterface, keyCode, keyEvent) -> onKeyBack(dialogInterface, keyCode, keyEvent));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event == null) return;
        AppLogger.logInfo("onMessageEvent: --- event.type=" + event.code);
        switch (event.code) {
            // Failure event: clear the order state and report a failure, as onPaymentResult does,
            // but with no analytics event.
            case 2002:
                orderId = null;
                isAgreement = false;
                dismiss();
                if (loading != null) loading.dismiss();
                if (context instanceof GoodsDetailActivity) {
                    ToastUtils.show(context, "充值失败");
                    break;
                }
                EventBus.getDefault().post(new EventMessage(2007));
                showResultDialog(false);
                ServiceRouter.addCallback(context, new PayRecord(isRecharge ? "recharge" : "purchaVip", goods.title, goods.id + "", isRecharge && NumberUtils.isValueOne(goods.customAmount) ? (int) goods.price : goods.amount, selectedChannel.name, "￥", false, goods.price));
                break;
            case 2000:
                // A missing payload or an isSuccess other than 1 is reported as failure.
                PaymentResult result = (PaymentResult) event.payload;
                onPaymentResult(result != null && NumberUtils.isValueOne(result.isSuccess), true);
                break;
            case 2008:
                // 周期扣款支付需要查询
                if (loading != null && loading.isShowing()&&!TextUtils.isEmpty(orderId)&&isAgreement) {
                    retryPaymentQuery();
                }
                break;
            case 2003:
                if (loading != null && loading.isShowing()&&!TextUtils.isEmpty(orderId)&&!isAgreement) {
                    retryPaymentQuery();
                }
                break;
        }
    }

    /**
     * Collects the dialog's settings. start() fetches channels and shows the dialog on success.
     */
    public static class Builder {
        private Context context;
        private WalletGoods goods;
        /**
         * Assigned only in loadChannels, from the server's list.
         */
        private List channels;
        private LoadingDialogHelper loading;
        private boolean loaded = false;
        private boolean isRenewal = false;
        private boolean isRecharge;
        private int payType;

        public Builder(Context context) {
            this.context = context;
            this.loading = new LoadingDialogHelper();
        }

        public Builder setGoods(WalletGoods goods) {
            this.goods = goods;
            return this;
        }

        public Builder setRecharge(boolean recharge) {
            isRecharge = recharge;
            return this;
        }

        public Builder setRenewal(boolean renewal) {
            isRenewal = renewal;
            return this;
        }

        /**
         * Results arriving after the host context is no longer valid are dropped without showing
         * anything.
         */
        private void loadChannels() {
            loading.showLoadingWithText(context, "加载中...");
            RequestController.INSTANCE.getPaymentChannel(new HttpCallback() {
                @Override
                public void onException(Throwable exception, String msg) {
                    if (!ActivityUtils.isActivityInvalid(context)) {
                        loading.dismiss();
                        ToastUtils.show(context, msg == null ? "获取信息失败" : msg);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (!ActivityUtils.isActivityInvalid(context)) {
                        loading.dismiss();
                        ToastUtils.show(context, msg);
                    }
                }

                @Override
                public void onSuccess(ESResponse body, boolean cache) {
                    if (!ActivityUtils.isActivityInvalid(context)) {
                        loading.dismiss();
                        List list = (List) body.data;
                        // An empty or missing list is treated as an error, which shows a default
                        // failure message because msg is null.
                        if (list == null || list.isEmpty()) {
                            onException(null, null);
                            return;
                        }
                        channels = list;
                        build();
                    }
                }
            });
        }

        /**
         * Shows the dialog immediately and returns it; channels must already be loaded, which
         * start() ensures by calling this only on success.
         */
        public PaymentChannelDialog build() {
            Pingpp.useSEPay(false);
            PaymentChannelDialog dialog = new PaymentChannelDialog(context, goods, channels, isRenewal, isRecharge, payType,null);
            dialog.show();
            return dialog;
        }

        public Builder setCallback(OnPayListener listener) {
            return this;
        }

        public Builder setPayType(int payType) {
            this.payType = payType;
            return this;
        }

        /**
         * Entry point: shows a loading indicator, fetches channels and builds the dialog once they
         * arrive.
         */
        public Builder start() {
            loadChannels();
            return this;
        }
    }
}
