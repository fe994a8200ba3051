/*
 * A bottom-anchored purchase dialog that lets the user pay for a server-generated PurchaseOrder
 * with a biscuit balance, with a switch that changes the shown price to a bean-assisted one. Flow
 * goes through PurchaseDialogBuilder: purchase() requests the order, and when it arrives the
 * builder either toasts a direct-exchange result or builds and shows this dialog. The dialog then
 * binds the order's prices and balances in onCreate and keeps the confirm button's state in step
 * with the switch through updatePayState. On confirm it repeats the same balance rule, then either
 * opens a recharge popup or sends the payment and opens the order detail page on success.
 */
package com.alranix.drivepro.widget.purchaseDialog;

import purchase.PurchaseCallback;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import toast.ToastUtils;

import com.kyleduo.switchbutton.SwitchButton;
import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.PurchaseOrder;
import com.alranix.drivepro.model.goodsDetail.GoodsSubAttr;
import com.alranix.drivepro.pages.orderDetail.GoodsOrderDetailActivity;
import com.alranix.drivepro.widget.rechargePopup.RechargePopup;

import app.env.LoadingDialogHelper;
import app.env.WebPageLauncher;

import app.util.ActivityUtils;
import app.util.AppLogger;
import app.util.IntentBuilder;
import app.util.NumberUtils;

public class PurchaseDialog extends AlertDialog implements View.OnClickListener {

    private Context context;
    private PurchaseOrder order;
    private PurchaseCallback callback;
    private SwitchButton biscuitSwitch;
    private TextView confirmButton;
    private LoadingDialogHelper loadingDialog;
    private long quqiId;
    private int marketType;

    /**
     * Private, so instances come only from PurchaseDialogBuilder.showDialog. The window is made
     * full width, anchored to the bottom with a fade animation and given a transparent background,
     * so only the inflated layout's own background shows.
     */
    private PurchaseDialog(Context context, PurchaseOrder order, long quqiId, int marketType, PurchaseCallback callback) {
        super(context);
        this.context = context;
        this.order = order;
        this.quqiId = quqiId;
        this.marketType = marketType;
        this.callback = callback;
        loadingDialog = new LoadingDialogHelper();
        // The back key can dismiss the dialog, but taps outside it cannot.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        AppLogger.logInfo("show: marketType = " + marketType);

        if (getWindow() != null) {
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.windowAnimations = R.style.Dialog_FadingAnim;
            p.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(p);
            getWindow().setBackgroundDrawableResource(com.pingplusplus.android.R.color.transparent);
        }
    }

    /**
     * Needs confirmButton, which onCreate assigns, so call it only once the dialog has been
     * created. Selecting the button switches it to the insufficient-balance text, and onClick
     * applies the same test to decide between recharge and payment.
     */
    public void updatePayState(boolean isChecked) {
        if (order == null) {
            return;
        }

        // The order's balanceEnough flag overrides everything; otherwise only an unchecked switch
        // compares biscuit with payPrice. Example: biscuit 5 and payPrice 8 give the insufficient
        // state with the switch off, but the pay label with it on.
        if (!order.balanceEnough || (!isChecked && order.biscuit < order.payPrice)) {
            confirmButton.setSelected(true);
            confirmButton.setText("曲奇饼余额不足");
        } else {
            confirmButton.setSelected(false);
            confirmButton.setText("立即支付");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The dialog is dismissed first, so it closes whichever path follows: recharge popup,
        // request, or early return.
        if (id == R.id.confirm_button) {
            dismiss();

            if (order == null) {
                return;
            }

            // Mirrors updatePayState, so a button showing the insufficient state leads to the
            // recharge popup rather than a request.
            if (!order.balanceEnough || (!biscuitSwitch.isChecked() && order.biscuit < order.payPrice)) {
                new RechargePopup.Builder(context).setAmount(4).showInsufficientBalance();
                return;
            }

            if (biscuitSwitch == null) {
                return;
            }
            // The loading indicator stays up during the request, and each callback below dismisses
            // it before doing anything else.
            loadingDialog.showLoadingWithText(context, "兑换中...");
            // The switch state is sent along, telling the server whether beans are used for this
            // payment.
            RequestController.INSTANCE.payWithBiscuit(order.orderId, biscuitSwitch.isChecked(), new HttpCallback() {
                @Override
                public void onSuccess(ESResponse response, boolean isDiskCache) {
                    loadingDialog.dismiss();
                    if (callback != null) {
                        callback.onPurchaseResult(true);
                    }
                    // The detail page receives the order id, a flag marking it as a payment
                    // result, and the marketType and quqiId this dialog was built with.
                    IntentBuilder.create()
                            .putString("order_id", order.orderId)
                            .putBoolean("IS_PAY_RESULT", true)
                            .putInt("PAGE_TYPE", marketType)
                            .putLong("QUQI_ID", quqiId)
                            .startActivityTo(context, GoodsOrderDetailActivity.class);
                }

                @Override
                public void onFailure(int code, String msg) {
                    loadingDialog.dismiss();
                    ToastUtils.show(context, msg);
                }

                @Override
                public void onException(Throwable throwable, String msg) {
                    loadingDialog.dismiss();
                    // A null message falls back to a fixed failure text, so the toast is never
                    // empty.
                    ToastUtils.show(context, msg == null ? "兑换失败" : msg);
                }
            });

        } else if (id == com.alranix.drivepro.R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_price_tips) {
            dismiss();
            WebPageLauncher.openVipPage(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the null check, so a dialog with no order still inflates but
        // returns with nothing bound and no listeners set.
        setContentView(R.layout.dialog_purchase_tip);
        if (order == null) {
            return;
        }

        TextView rmbPriceView = findViewById(R.id.tv_rmb_price);
        TextView biscuitAmountView = findViewById(R.id.tv_biscuit_amount);
        TextView beanPriceView = findViewById(R.id.tv_bean_price);
        TextView beanAmountView = findViewById(R.id.tv_bean_amount);
        TextView beanBalanceView = findViewById(R.id.tv_bean_balance);
        TextView biscuitBalanceView = findViewById(R.id.tv_biscuit_balance);
        TextView payPriceView = findViewById(R.id.tv_pay_price);
        TextView awardView = findViewById(R.id.tv_award);
        biscuitSwitch = findViewById(R.id.biscuit_switch);
        confirmButton = findViewById(R.id.confirm_button);

        // The award is payPrice multiplied by exchangeAwardMultiple; for example, 8 × 10 gives
        // "x80".
        awardView.setText("x" + NumberUtils.floatToIntString(order.payPrice * order.exchangeAwardMultiple));
        rmbPriceView.setText("x" + NumberUtils.formatTwoDecimals(order.payPrice));
        biscuitAmountView.setText("x" + NumberUtils.formatTwoDecimals(order.payPrice));
        beanPriceView.setText("x" + NumberUtils.floatToIntString(order.payBean) + "=");
        // Beans are converted to a biscuit amount by dividing by the exchange rate; for example,
        // 200 beans at a rate of 100 give 2.
        beanAmountView.setText("x" + NumberUtils.formatTwoDecimals(order.payBean / order.biscuitBeanExchangeRate));
        payPriceView.setText("x" + NumberUtils.formatTwoDecimals(order.payPrice));

        beanBalanceView.setText(context.getString(R.string.bean_balance, NumberUtils.formatTwoDecimals(order.bean)));
        biscuitBalanceView.setText(context.getString(R.string.biscuit_balance, NumberUtils.formatTwoDecimals(order.biscuit)));
        // The initial button state is computed as if the switch were off, whatever state the
        // switch starts in.
        updatePayState(false);

        confirmButton.setOnClickListener(this);
        findViewById(com.alranix.drivepro.R.id.iv_close).setOnClickListener(this);
        biscuitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // paying with beans lowers the price and the award accordingly
                payPriceView.setText("x" + NumberUtils.formatTwoDecimals(isChecked ? order.payPriceUsedBean : order.payPrice));
                awardView.setText("x" + NumberUtils.floatToIntString((isChecked ? order.payPriceUsedBean : order.payPrice) * order.exchangeAwardMultiple));
                // Re-running the rule with the new switch state keeps the button's label in line
                // with what onClick will decide.
                updatePayState(isChecked);

            }
        });
    }

    /**
     * Collects context, callback, quqiId and marketType, then purchase() fetches the order
     * asynchronously; the dialog is created only when that response arrives.
     */
    public static class PurchaseDialogBuilder {

        private Context context;
        private PurchaseOrder order;
        private PurchaseCallback callback;
        private boolean submitted = false;
        private long quqiId;
        private int marketType;

        /**
         * This loading helper belongs to the builder and covers only the order request; the dialog
         * has its own for the payment request.
         */
        private LoadingDialogHelper loadingDialog;

        public PurchaseDialogBuilder(Context context) {
            this.context = context;
            loadingDialog = new LoadingDialogHelper();
        }

        /**
         * Reads the builder's fields at call time, so it depends on requestOrder having set the
         * order; called earlier, the dialog gets a null order.
         */
        public PurchaseDialog showDialog() {
            PurchaseDialog purchaseDialog = new PurchaseDialog(context, order, quqiId, marketType, callback);
            purchaseDialog.show();
            return purchaseDialog;
        }

        public PurchaseDialogBuilder setCallback(PurchaseCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * The callback is read only when showDialog runs after the response, so setCallback must
         * happen before the order arrives.
         */
        public PurchaseDialogBuilder purchase(long quqiId, GoodsSubAttr goodsSubAttr, int marketType) {
            this.quqiId = quqiId;
            this.marketType = marketType;
            requestOrder(quqiId, goodsSubAttr, marketType);
            return this;
        }

        private void requestOrder(long quqiId, GoodsSubAttr goodsSubAttr, int marketType) {
            // With no sub-attribute, no request is made and no dialog or toast appears.
            if (goodsSubAttr == null) {
                return;
            }

            loadingDialog.showLoadingWithText(context, "加载中...");
            RequestController.INSTANCE.generateOrder(quqiId, goodsSubAttr.goodsId, goodsSubAttr.attrId, new HttpCallback() {
                @Override
                public void onSuccess(ESResponse response, boolean isDiskCache) {
                    // Once ActivityUtils reports the context finished, the response is dropped
                    // without touching dialogs or toasts.
                    if (ActivityUtils.isActivityFinished(context)) {
                        return;
                    }
                    loadingDialog.dismiss();
                    order = (PurchaseOrder) response.data;
                    if (order == null) {
                        // A missing order is routed through onException with a null message, so
                        // the user sees the fallback failure toast.
                        onException(null, null);
                        return;
                    }

                    // purchase type 2 is exchanged directly, only the result is shown
                    if (goodsSubAttr.purchaseType == 2) {
                        // For direct exchange, balanceEnough alone chooses the toast, and
                        // marketType 3 selects a different success message from other types.
                        if (!order.balanceEnough) {
                            ToastUtils.show(context, "曲奇豆不足，兑换失败");
                        } else {
                            ToastUtils.show(context, marketType == 3 ? "兑换成功，请群管理员至“我的”-“我的福利”-“群组云特权" : "兑换成功，请至“我的”-“我的特权”查看和管理");
                        }
                    } else {
                        showDialog();
                    }

                }

                @Override
                public void onFailure(int code, String msg) {
                    if (ActivityUtils.isActivityFinished(context)) {
                        return;
                    }
                    loadingDialog.dismiss();
                    ToastUtils.show(context, msg);
                }

                @Override
                public void onException(Throwable throwable, String msg) {
                    if (ActivityUtils.isActivityFinished(context)) {
                        return;
                    }
                    loadingDialog.dismiss();
                    ToastUtils.show(context, msg == null ? "获取信息失败" : msg);
                }
            });
        }
    }

}
