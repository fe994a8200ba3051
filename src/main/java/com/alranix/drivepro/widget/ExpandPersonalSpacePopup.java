/*
 * Bottom sheet that lists storage goods for a space and buys one with the wallet balance. onCreate
 * builds one row per element of goodsList. refreshBiscuit, run from onCreate and onStart, stores
 * the balance. A row click compares that balance with the price: it either asks for confirmation,
 * whose PurchaseCallback calls purchaseGoods, or dismisses and opens a recharge popup.
 * purchaseGoods sends spaceId and the selected goods, and on success dismisses and notifies the
 * LoginListener. Closing by the icon or back posts an EventMessage with code 2004.
 */
package com.alranix.drivepro.widget;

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
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.event.EventMessage;

import app.callbacks.LoginListener;

import com.pingplusplus.android.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.WalletInfo;
import com.alranix.drivepro.model.goodsDetail.NewGoodsInfo;
import com.alranix.drivepro.widget.rechargePopup.RechargePopup;

import java.util.List;

import app.env.LoadingDialogHelper;

import toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.NumberUtils;

/**
 * Bottom sheet listing goods. It registers on EventBus in onCreate and unregisters in dismiss,
 * except once after the recharge hand-off, so event 2004 can show it again; the screen's destroy
 * ends that kept registration at the latest.
 */
public class ExpandPersonalSpacePopup extends AlertDialog {
    private Context context;
    private ViewGroup container;
    /**
     * Set by every row click before either branch runs. purchaseGoods reads it later, so a
     * confirmation acts on the most recently clicked item.
     */
    private NewGoodsInfo selectedGoods;
    private LoginListener successCallback;
    /**
     * Stays 0 until the first wallet response arrives. A click before then takes the
     * insufficient-balance branch unless the price is 0 or less.
     */
    private float biscuitBalance;
    private long spaceId;
    /**
     * Untyped list whose elements are cast to NewGoodsInfo in onCreate; null produces an empty
     * sheet.
     */
    private List goodsList;
    private LoadingDialogHelper loadingHelper;
    private boolean skipUnregister;
    private final int delayMillis = 500;

    public ExpandPersonalSpacePopup(Context context, List goodsList, long spaceId, LoginListener success) {
        super(context);

        this.context = context;
        this.goodsList = goodsList;
        this.successCallback = success;
        this.spaceId = spaceId;
        // Touches outside the sheet are ignored. Back still closes it through the key listener set
        // in onCreate, which also posts code 2004.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * The priceView text is reused as shown in the confirmation message. Equal amounts count as
     * enough: a balance of 10 against a price of 10 confirms, while 10 against 10.5 goes to
     * recharge.
     */
    private void onGoodsClick(NewGoodsInfo goods, TextView priceView, View targetView) {
        selectedGoods = goods;
        //比较曲奇饼余额和商品价格
        if (biscuitBalance >= goods.getPrice()) {//比较余额
            // 余额充足，弹出扩容确认框
            new NewCommonDialog.CommonDialogBuilder(context)
                    .setTitle("云盘扩容")
                    .setMessage("您正在使用" + priceView.getText() + "扩容" + goods.getSkuName() + "云盘空间，有效期" + goods.getExpireTimeStr())
                    .setCallback(new PurchaseCallback(this))
                    .build().show();
        } else { // 余额不足
            // This dismiss keeps the EventBus registration, so the popup can be reshown after
            // recharging. dismiss resets the flag, so only one dismissal is skipped. If no reshow
            // comes, the registration ends when the screen is destroyed.
            skipUnregister = true;
            // Only a LifecycleOwner context gets the destroy hook. Inside the lambda, this is the
            // popup, the same object registered in onCreate.
            if (context instanceof LifecycleOwner) {
                ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        EventBus.getDefault().unregister(this);
                    }
                });
            }
            // 展示充值弹窗
            dismiss();
            // Created with the same context right after this popup is dismissed while keeping its
            // registration.
            new RechargePopup.Builder(context)
                    .setAmount(4)
                    .showInsufficientBalance();
        }
    }

    /**
     * Called by PurchaseCallback after the user confirms. It returns without sending a request
     * when no item has been clicked.
     */
    final void purchaseGoods() {
        if (selectedGoods == null) {
            return;
        }

        // 展示加载框
        loadingHelper.showLoadingWithText(context, "");

        // 发送购买请求
        RequestController.INSTANCE.goodsPurchase(spaceId, selectedGoods.getId(), selectedGoods.getSkuId(), new HttpCallback() {
            // Reads selectedGoods when the response arrives, so the toast names the last clicked
            // item. skipUnregister is false on this path, so the dismiss here also unregisters
            // from EventBus.
            @Override
            public void onSuccess(ESResponse response, boolean cached) {
                // 关闭加载框
                loadingHelper.dismiss();

                ToastUtils.showToast(context, "扩容成功，云盘空间增加" + selectedGoods.getSkuName());
                // 关闭弹窗
                dismiss();

                if (successCallback != null) {
                    successCallback.onSuccess();
                }
            }

            // A failure only closes the loading dialog and shows the message. The sheet stays
            // open, so another item can be tried.
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                loadingHelper.dismiss();

                ToastUtils.showToast(context, errorMessage);
            }

            @Override
            public void onException(Throwable throwable, String errorMessage) {
                loadingHelper.dismiss();

                // Falls back to a fixed message when errorMessage is null.
                ToastUtils.showToast(context, errorMessage == null ? "支付失败" : errorMessage);
            }
        });
    }

    /**
     * Overwrites biscuitBalance only when the wallet payload is not null; failures and exceptions
     * keep the previous value. It runs from both onCreate and onStart, so the first show sends two
     * requests and each later show sends one.
     */
    public void refreshBiscuit() {
        // 拉取曲奇饼余额
        RequestController.INSTANCE.getWalletInfo(new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean cached) {
                WalletInfo info = (WalletInfo) response.data;
                if (info == null) {
                    return;
                }

                biscuitBalance = info.biscuit;
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }

            @Override
            public void onException(Throwable throwable, String errorMessage) {
            }
        });
    }

    /**
     * 销毁弹窗
     */
    @Override
    public void dismiss() {
        // Every close path passes through here: the close icon, back, a successful purchase and
        // the recharge hand-off.
        super.dismiss();

        if (!skipUnregister) {
            EventBus.getDefault().unregister(this);
        } else {
            skipUnregister = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs only on the first show of this instance, so the registration that follows
        // is the popup's single registration point.
        setContentView(com.alranix.drivepro.R.layout.layout_personal_space_upgrade);

        // 注册EventBus
        EventBus.getDefault().register(this);

        // Created before the rows below, which are the only route to purchaseGoods in this code.
        loadingHelper = new LoadingDialogHelper();

        if (getWindow() != null) {
            // Zero decor padding, MATCH_PARENT width and bottom gravity make the sheet span the
            // full width at the screen's bottom edge, animated with picker_anim.
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = com.alranix.drivepro.R.style.picker_anim;
            lp.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(lp);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        // 初始化View
        container = findViewById(com.alranix.drivepro.R.id.container);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (goodsList != null) {
            // Each element is cast to NewGoodsInfo. Every row's lambda captures its own item and
            // price view.
            for (Object obj : goodsList) {
                ViewGroup itemView = (ViewGroup) inflater.inflate(com.alranix.drivepro.R.layout.item_personal_air_upgrade, container, false);

                TextView nameView = itemView.findViewById(com.alranix.drivepro.R.id.tv_goods_name);
                TextView priceView = itemView.findViewById(com.alranix.drivepro.R.id.tv_goods_price);
                TextView expireView = itemView.findViewById(com.alranix.drivepro.R.id.tv_duration);

                NewGoodsInfo info = (NewGoodsInfo) obj;
                nameView.setText(info.getSkuName() + "存储空间");
                priceView.setText(NumberUtils.trimTrailingZeros(info.getPrice()) + "曲奇饼");
                expireView.setText("(" + info.getExpireTimeStr() + ")");

                itemView.setOnClickListener(targetView -> onGoodsClick(info, priceView, targetView));

                container.addView(itemView);
            }
        }

        findViewById(com.alranix.drivepro.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // dismiss has just unregistered this popup because skipUnregister is false here.
                // The event therefore reaches only other subscribers and does not reshow this
                // sheet.
                EventBus.getDefault().post(new EventMessage(2004));
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    dismiss();

                    // Same order as the close icon: dismiss and unregister first, then post.
                    // Returning true stops the default cancel.
                    EventBus.getDefault().post(new EventMessage(2004));
                    return true;
                }
                return false;
            }
        });

        refreshBiscuit();
    }

    /**
     * 收到对应事件后，若弹窗未展示则重新展示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        // ThreadMode.MAIN delivers on the main thread, where show() must run. Only code 2004 is
        // handled, and a popup already on screen is left as it is.
        if (message == null) {
            return;
        }

        if (message.code == 2004) {
            if (!isShowing()) {
                show();
            }
        }
    }

    @Override
    protected void onStart() {
        // Runs on every show, so a reshow after recharging fetches the balance again.
        super.onStart();
        refreshBiscuit();
    }

    public static class Builder {
        private Context context;
        private long spaceId;
        private List goods;
        private LoginListener callback;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * build() also shows the popup, which runs onCreate. Values set on the Builder afterwards
         * have no effect on it.
         */
        public ExpandPersonalSpacePopup build() {
            ExpandPersonalSpacePopup popup = new ExpandPersonalSpacePopup(context, goods, spaceId, callback);
            popup.show();
            return popup;
        }

        public Builder setCallback(LoginListener callback) {
            this.callback = callback;
            return this;
        }

        public Builder setGoods(List goods) {
            this.goods = goods;
            return this;
        }

        public Builder setSpaceId(long spaceId) {
            this.spaceId = spaceId;
            return this;
        }
    }
}
