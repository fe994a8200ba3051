/*
 * A bottom sheet dialog that lists recharge goods as tappable rows, shows the user's biscuit
 * balance, and hands the tapped item to PaymentChannelDialog. onCreate styles the window and
 * builds one row per entry in goods, skipping custom-amount entries. It then wires the policy
 * link, the close button and the back key, and finally calls loadWalletInfo, which replaces the
 * "0" balance placeholder asynchronously. A row tap stores the item in selectedGoods before
 * calling startRecharge, which reads it. Builder only stores settings and can show an
 * insufficient-balance toast right away.
 */
package com.alranix.drivepro.widget.rechargePopup;

import ui.span.CheckableLinkText;
import ui.span.SpanListener;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.event.EventMessage;

import com.pingplusplus.android.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.WalletGoods;
import com.alranix.drivepro.model.WalletInfo;
import com.alranix.drivepro.pages.webView.OuterWebPageActivity;
import com.alranix.drivepro.widget.payMethodPopup.PaymentChannelDialog;

import analytics.EventTracker;

import java.util.List;

import app.env.LoadingDialogHelper;

import org.greenrobot.eventbus.EventBus;

import app.util.IntentBuilder;
import app.util.NumberUtils;

import toast.ToastUtils;

public class RechargePopup extends AlertDialog {
    /**
     * Assigned from getContext() in onCreate, so loadWalletInfo and startRecharge rely on onCreate
     * having run first.
     */
    private Context context;
    private WalletGoods selectedGoods;//选中要充值的金币商品
    private List<WalletGoods> goods;//可以充值的金币商品列表
    /**
     * Passed as is to PaymentChannelDialog.Builder in startRecharge.
     */
    private int payType;
    private ViewGroup goodsContainer;//金币商品父容器
    private TextView policyView;
    private TextView balanceView;

    protected RechargePopup(Context context) {
        super(context);
    }

    /**
     * Requests wallet info and, on success, writes the biscuit amount formatted to two decimals
     * into the balance text. Failure and exception callbacks do nothing, so the "0" placeholder
     * from onCreate stays. It uses balanceView and context, which onCreate sets.
     */
    public void loadWalletInfo(){
        //获取用户余额信息
        RequestController.INSTANCE.getWalletInfo(new HttpCallback() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onException(Throwable e, String msg) {

            }

            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                // A response without data returns early and leaves the current balance text
                // unchanged.
                if (response.data == null) {
                    return;
                }
                WalletInfo walletInfo = (WalletInfo) response.data;
                balanceView.setText(context.getString(R.string.biscuit_balance, NumberUtils.formatTwoDecimals(walletInfo.biscuit)));
            }
        });
    }

    /**
     * 启动充值
     */
    public void startRecharge() {
        // Dereferences selectedGoods, so it must be set first; the row click handler sets it just
        // before calling here.
        EventTracker.onEventWithLabel(context, "cookiesRechargeWindow_recharge_click", String.valueOf(selectedGoods.id));
        PaymentChannelDialog.Builder builder = new PaymentChannelDialog.Builder(context)
                .setGoods(selectedGoods)
                .setRecharge(true)
                .setPayType(payType)
                .setCallback(null);
        // The payment dialog is started and then this popup is dismissed, so only the payment
        // dialog stays on screen.
        builder.start();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biscuit_popup_layout);

        // When there is no window, all the styling below is skipped and the layout is still set.
        if (getWindow() != null) {
            // Removing the decor padding and using MATCH_PARENT width makes the sheet span the
            // full screen width. Bottom gravity and AnimBottom anchor it to the bottom edge.
            getWindow().getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = R.style.AnimBottom;
            layoutParams.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(layoutParams);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        context = getContext();
        goodsContainer = findViewById(R.id.goodsContainer);
        policyView = findViewById(R.id.tv_policy);
        balanceView = findViewById(R.id.tv_balance_biscuit);
        // Placeholder shown until loadWalletInfo succeeds.
        balanceView.setText(context.getString(R.string.biscuit_balance, "0"));

        //创建金币商品
        LayoutInflater inflater = LayoutInflater.from(context);
        // When goods is null, no rows are added and the container stays empty.
        if ( goods != null) {
            for (WalletGoods good : goods) {
                // Entries whose customAmount NumberUtils.isValueOne treats as one are skipped, so
                // custom-amount recharge is never offered as a row.
                if(NumberUtils.isValueOne(good.customAmount)){ //不显示自定义充值
                    continue;
                }
                // Inflated with attachToRoot false so it takes the container's layout params;
                // addView below attaches it.
                ViewGroup goodView = (ViewGroup) inflater.inflate(R.layout.biscuit_popup_item_layout, goodsContainer, false);
                TextView amountView = goodView.findViewById(R.id.tv_amount);
                TextView priceView = goodView.findViewById(R.id.tv_price);
                TextView giveawayView = goodView.findViewById(R.id.tv_giveaway);

                amountView.setText(good.amount + "个曲奇饼");
                priceView.setText("¥" + NumberUtils.floatToIntString(good.price));
                // The bonus line shows only when giveaway > 0. For example, amount 100 with
                // giveaway 0 shows only the amount and price.
                giveawayView.setVisibility(good.giveaway > 0 ? View.VISIBLE : View.GONE);
                giveawayView.setText("+送" + good.giveaway + "个曲奇饼");

                goodView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this iteration's good, so each row selects its own
                        // entry.
                        selectedGoods = good;
                        startRecharge();
                    }
                });
                goodsContainer.addView(goodView);
            }
        }
        // Non-checkable link text under the list; tapping the link opens the recharge policy page,
        // host plus fixed path, in OuterWebPageActivity.
        CheckableLinkText.create(context, policyView)
                .setText("充值即代表您同意 《曲奇充值协议》")
                .setLinkColor(R.color.gray_999)
                .setCheckable(false)
                .setListener(new SpanListener() {
                    @Override
                    public void onSpanClick(int index) {
                        IntentBuilder.create()
                                .putString("WEB_PAGE_URL", ApiUrl.getHost() + "/p/diskRechargePolicy.html")
                                .startActivityTo(context, OuterWebPageActivity.class);
                    }
                    @Override
                    public void onCheckedChanged(boolean checked) {
                    }
                })
                .build();

        // The close button and the back key both dismiss and post the same EventMessage(2004), so
        // subscribers see one notice whichever way the popup is closed.
        findViewById(com.alranix.drivepro.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                EventBus.getDefault().post(new EventMessage(2004));
            }
        });
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // 4 is KeyEvent.KEYCODE_BACK. Returning true consumes it, and other keys return
                // false to keep default handling.
                if (i == 4) {
                    dismiss();
                    EventBus.getDefault().post(new EventMessage(2004));
                    return true;
                }
                return false;
            }
        });
        //获取余额信息
        loadWalletInfo();
    }

    /**
     * Holds a context, flags, an amount and a LoadingDialogHelper created in the constructor; its
     * setters return the builder for chaining.
     */
    public static class Builder {
        private Context context;
        private boolean skipCheck = false;
        private boolean showLoading = true;
        private int amount ;
        private LoadingDialogHelper loadingDialog;

        public Builder(Context context) {
            this.context = context;
            loadingDialog = new LoadingDialogHelper();
        }

        public Builder setAmount(int amount){
            this.amount = amount;
            return this;
        }

        /**
         * Shows the "insufficient balance" toast at once, on call, and returns the builder.
         */
        public Builder showInsufficientBalance(){
            ToastUtils.showToast(context, "余额不足");
            return this;
        }

    }
}
