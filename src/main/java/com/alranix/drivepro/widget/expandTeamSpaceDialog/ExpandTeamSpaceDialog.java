/*
 * Shows a dialog offering to buy more team storage or more member slots, depending on isMember.
 * The nested Builder first requests the goods on offer and only builds and shows the dialog when
 * they come back buyable. On creation the dialog binds its views and registers with EventBus, and
 * each onStart reloads the wallet so the buy button knows whether the balance covers the price.
 * Buying either calls the purchase request and reports success to the LoginListener, or, when
 * funds are short, hides the dialog but keeps its EventBus registration so an event with code 2004
 * can show it again.
 */
package com.alranix.drivepro.widget.expandTeamSpaceDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import analytics.EventTracker;

import app.callbacks.LoginListener;

import com.prirevio.library.widget.iosLoading.NewIOSLoading;
import com.pingplusplus.android.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.WalletInfo;
import com.alranix.drivepro.model.goodsDetail.NewGoodsInfo;
import com.alranix.drivepro.widget.rechargePopup.RechargePopup;

import app.env.LoadingDialogHelper;

import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.session.AccountManager;

import toast.ToastUtils;

import util.DensityUtils;
import app.util.NumberUtils;
import app.util.StatusBarUtils;

/**
 * 说明: 扩容群空间/群人数弹窗
 */
public class ExpandTeamSpaceDialog extends AlertDialog {

    private long teamId;
    private boolean isMember;
    private boolean canExpand;
    private NewGoodsInfo goodsInfo;
    private TextView buyButton;
    private TextView balanceText;
    private View closeButton;
    /**
     * Starts true, so a tap on buy before the wallet reply arrives goes straight to purchase;
     * loadWalletInfo sets it from the balance against the price.
     */
    private boolean enough = true;
    private Context context;
    private LoginListener callback;
    private LoadingDialogHelper loading;
    /**
     * Set just before the dialog hides itself to open the recharge popup; dismiss reads it once to
     * skip unregistering from EventBus, then clears it.
     */
    private boolean rechargePending;
    /**
     * Team type label attached to the tracking events; empty when the team is not found locally.
     */
    private String teamTypeName;

    /**
     * Closes on the back key but not on a tap outside. canExpand only changes the title and the
     * tracking labels; the buy path is the same either way.
     */
    public ExpandTeamSpaceDialog(Context context, long teamId, boolean isMember, boolean canExpand, NewGoodsInfo goodsInfo, LoginListener callback) {
        super(context);
        this.context = context;
        this.goodsInfo = goodsInfo;
        this.teamId = teamId;
        this.isMember = isMember;
        this.canExpand = canExpand;
        this.callback = callback;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Sends the purchase for this goods item and team with the loading overlay shown; each outcome
     * tracks success or failure and hides the overlay.
     */
    private void purchase() {
        if (goodsInfo == null) return;
        loading.showLoadingWithText(context, "");
        RequestController.INSTANCE.goodsPurchase(teamId, goodsInfo.getId(), goodsInfo.getSkuId(), new HttpCallback() {
            @Override
            public void onSuccess(ESResponse result, boolean isCache) {
                EventTracker.trackWithLabel(context, isMember ? "increaseMember_success" : "increaseRoom_success", teamTypeName);
                loading.dismiss();
                ToastUtils.show(context, "扩容成功，" + goodsInfo.getName());
                // The dialog closes before the listener runs, and with rechargePending false this
                // close also unregisters from EventBus.
                dismiss();

                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onException(Throwable t, String errorMsg) {
                EventTracker.trackWithLabel(context, isMember ? "increaseMember_fail" : "increaseRoom_fail", teamTypeName);
                loading.dismiss();
                errorMsg = errorMsg == null ? "支付失败" : errorMsg;
                ToastUtils.show(context, errorMsg);
            }

            @Override
            public void onFailure(int errType, String desc) {
                EventTracker.trackWithLabel(context, isMember ? "increaseMember_fail" : "increaseRoom_fail", teamTypeName);
                loading.dismiss();
                ToastUtils.show(context, desc);
            }
        });
    }

    /**
     * Fetches the wallet and compares its biscuit balance with the price. For example, a balance
     * of 5.00 against a price of 8.00 sets enough to false, so the button text switches and a tap
     * opens recharge instead of purchasing.
     */
    public void loadWalletInfo() {
        RequestController.INSTANCE.getWalletInfo(new HttpCallback() {
            @Override
            public void onSuccess(ESResponse result, boolean isCache) {
                WalletInfo walletInfo = (WalletInfo) result.data;
                if (walletInfo == null) return;
                // Skips the update when the views are not bound yet, as happens if this is called
                // before onCreate.
                if (balanceText == null) return;
                enough = walletInfo.biscuit >= goodsInfo.getPrice();
                buyButton.setText(enough ? "立即扩容" : "曲奇饼余额不足");
                balanceText.setText(getContext().getString(R.string.del_very_long_dot_string, NumberUtils.formatTwoDecimals(walletInfo.biscuit)));
            }

            @Override
            public void onException(Throwable t, String errorMsg) {
                errorMsg = errorMsg == null ? "获取余额失败" : errorMsg;
                ToastUtils.show(context, errorMsg);
            }

            @Override
            public void onFailure(int errType, String desc) {
                ToastUtils.show(context, desc);
            }
        });
    }

    /**
     * After a normal close the dialog leaves EventBus. After a close for recharge it stays
     * registered so the later event can bring it back, and the flag resets so the next close
     * unregisters.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (!rechargePending) {
            EventBus.getDefault().unregister(this);
        } else {
            rechargePending = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Dialog runs onCreate only on its first show, so showing again after a recharge close
        // does not register twice.
        EventBus.getDefault().register(this);

        loading = new LoadingDialogHelper();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Width is the smaller of 90% of the screen and 270dp; on a 1080px-wide screen at
            // density 3 that is min(972, 810) = 810px.
            lp.width = Math.min((int) (StatusBarUtils.getScreenWidth(context) * 0.9F), DensityUtils.dp2px(context, 270.0F));
            getWindow().setAttributes(lp);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        setContentView(R.layout.dialog_expand_team_space);

        balanceText = findViewById(R.id.balance);
        buyButton = findViewById(R.id.buy);
        closeButton = findViewById(com.alranix.drivepro.R.id.iv_close);

        TextView title = findViewById(com.alranix.drivepro.R.id.tv_title);
        if (isMember) {
            title.setText(canExpand ? "扩容群人数" : "群组已满员");
        } else {
            title.setText(canExpand ? "扩容群空间" : "群空间不足");
        }

        TextView goodsName = findViewById(R.id.buy_goods_name);
        TextView expiredTime = findViewById(R.id.expired_time);
        TextView price = findViewById(R.id.price);

        goodsName.setText(getContext().getString(R.string.team_buy_goods_name, goodsInfo.getName()));
        expiredTime.setText(getContext().getString(R.string.team_buy_expire, goodsInfo.getExpireTimeStr()));
        price.setText(NumberUtils.formatTwoDecimals(goodsInfo.getPrice()));
        // Placeholder balance until the wallet request from onStart fills in the real value.
        balanceText.setText(getContext().getString(R.string.del_very_long_dot_string, "0"));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.track(context, isMember ? "increaseMember_cancle" : "increaseRoom_cancle");
                dismiss();
            }
        });

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(context, isMember ? "increaseMember_buyNow" : "increasRoom_buyNow");
                // Uses the last balance check; enough stays true if the wallet request failed.
                if (enough) {
                    purchase();
                } else {
                    // Must be set before dismiss so this close keeps the EventBus registration.
                    rechargePending = true;
                    dismiss();
                    new RechargePopup.Builder(context)
                            .setAmount(4)
                            .showInsufficientBalance();
                }
            }
        });

        Team team = AccountManager.getInstance().findTeam(teamId);
        if (team != null) {
            teamTypeName = team.getTypeName();
        } else {
            teamTypeName = "";
        }
        if (isMember) {
            EventTracker.trackWithLabel(context, canExpand ? "groupNumber_popWindow" : "addMember_popWindow", teamTypeName);
        } else {
            EventTracker.trackWithLabel(context, canExpand ? "groupRoom_popWindow" : "increaseRoom_popWindow", teamTypeName);
        }

    }

    /**
     * Delivered on the main thread, where show() has to run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event == null) return;
        // Shows the dialog only if it is hidden, so a repeated event does not call show twice.
        if (event.code == 2004 && !isShowing()) {
            show();
        }
    }

    /**
     * Runs on every show, including a reappearance after recharge, so the balance and the button
     * text are refreshed each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadWalletInfo();
    }

    /**
     * Collects the team id, mode, callback and an optional loading view; nothing is requested
     * until show is called.
     */
    public static class Builder {
        private boolean canExpand;
        private boolean isMember;
        private long teamId;
        private Context context;
        private LoginListener callback;
        private NewIOSLoading loadingView;
        private LoadingDialogHelper loadingHelper;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Shows a loading overlay, using the supplied view when one was set, then requests the
         * goods for storage or for members. A null result reuses the exception path to show the
         * default network message, and unbuyable goods only toast that the limit is reached.
         */
        private void fetchGoodsAndShow() {
            if (loadingHelper == null) {
                loadingHelper = new LoadingDialogHelper();
            }
            if (loadingView != null) {
                loadingHelper.setLoadingView(loadingView);
            }
            loadingHelper.showLoading(context);
            RequestController.INSTANCE.getExpandStorageGoods(isMember, teamId, new HttpCallback() {
                @Override
                public void onSuccess(ESResponse result, boolean isCache) {
                    if (loadingHelper != null) {
                        loadingHelper.dismiss();
                    }
                    NewGoodsInfo goodsInfo = (NewGoodsInfo) result.data;
                    if (goodsInfo == null) {
                        onException(null, null);
                        return;
                    }
                    if (!goodsInfo.isCanBuy()) {
                        ToastUtils.show(context, isMember ? "群成员数量已达上限" : "群空间已达上限");
                        if (isMember) {
                            Team team = AccountManager.getInstance().findTeam(teamId);
                            String teamTypeName = "";
                            if (team != null) {
                                teamTypeName = team.getTypeName();
                            }
                            EventTracker.trackWithLabel(context, "increaseMember_reachCeiling", teamTypeName);
                        }
                        return;
                    }
                    // The callback is handed on unchanged and fires only after a successful
                    // purchase inside the dialog.
                    new ExpandTeamSpaceDialog(context, teamId, isMember, canExpand, goodsInfo, callback).show();
                }

                @Override
                public void onException(Throwable t, String errorMsg) {
                    if (loadingHelper != null) {
                        loadingHelper.dismiss();
                    }
                    errorMsg = errorMsg == null ? "网络异常，请稍后重试" : errorMsg;
                    ToastUtils.show(context, errorMsg);
                }

                @Override
                public void onFailure(int errType, String desc) {
                    if (loadingHelper != null) {
                        loadingHelper.dismiss();
                    }
                    ToastUtils.show(context, desc);
                }
            });
        }

        /**
         * Only starts the asynchronous fetch; the dialog appears later from the request callback,
         * or not at all.
         */
        public void show() {
            fetchGoodsAndShow();
        }

        public Builder setCanExpand(boolean canExpand) {
            this.canExpand = canExpand;
            return this;
        }

        public Builder setMember(boolean member) {
            isMember = member;
            return this;
        }

        public Builder setCallback(LoginListener callback) {
            this.callback = callback;
            return this;
        }

        public Builder setLoadingView(NewIOSLoading loadingView) {
            this.loadingView = loadingView;
            return this;
        }

        public Builder setTeamId(long teamId) {
            this.teamId = teamId;
            return this;
        }
    }

}
