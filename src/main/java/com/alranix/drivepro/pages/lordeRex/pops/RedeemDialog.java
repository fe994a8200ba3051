/*
 * Confirmation dialog that spends the user's biscuit balance to unlock one episode (a non-negative
 * episodeIndex) or the whole series (episodeIndex -1). Each start fetches the wallet and sets
 * canRedeem by comparing the balance with the price that applies, which decides whether the button
 * redeems or opens the recharge popup. A successful redeem closes the dialog and reports the
 * episode index, or -1 for the whole series, to the listener. The dialog registers on the default
 * EventBus in onCreate. When it closes to open the recharge popup, it stays registered so a code
 * 2004 event can show it again; every other dismissal unregisters it.
 */
package com.alranix.drivepro.pages.lordeRex.pops;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import app.env.LoadingDialogHelper;
import app.event.EventMessage;
import util.DensityUtils;
import app.util.StatusBarUtils;

import toast.ToastUtils;

import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.WalletInfo;
import com.alranix.drivepro.model.lordeRex.Episode;
import com.alranix.drivepro.model.lordeRex.LordeRex;
import com.alranix.drivepro.widget.rechargePopup.RechargePopup;

import analytics.EventTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listener.OnItemClickListener;

public class RedeemDialog extends AlertDialog {

    private Context context;
    private LordeRex series;
    private int episodeIndex;
    /**
     * Starts as true until the wallet reply says otherwise, so a tap before the reply arrives
     * tries to redeem.
     */
    private boolean canRedeem = true;
    private LoadingDialogHelper loadingDialog;
    private TextView priceText;
    private OnItemClickListener listener;
    /**
     * Set just before the dismiss that opens the recharge popup. It tells dismiss to keep the
     * EventBus subscription once, and dismiss then clears it.
     */
    private boolean skipDismiss;

    public RedeemDialog(Context context, LordeRex series, int episodeIndex, OnItemClickListener listener) {
        super(context);
        this.context = context;
        this.series = series;
        this.episodeIndex = episodeIndex;
        this.listener = listener;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    private void onCloseClick(View view) {
        if (!canRedeem) {
            // The analytics event is sent only when the balance was too low. Its name depends on
            // single-episode or whole-series mode.
            EventTracker.onEvent(context, episodeIndex > -1 ? "short_play_quqiduihuanclose_click" : "short_play_quanjiduihuanclose_click");
        }
        dismiss();
    }

    private void onRedeemClick(View view) {
        if (canRedeem) {
            EventTracker.onEvent(context, episodeIndex > -1 ? "short_play_quqiduihuanjiesuodanjiduihuanqueren_click" : "short_play_quqiduihuanqueren_click");
            redeem();
        } else {
            EventTracker.onEvent(context, episodeIndex > -1 ? "short_play_quqiduihuanchongzhi" : "short_play_quanjiduihuannobi_click");
            // Must be set before dismiss, because dismiss reads it and resets it.
            skipDismiss = true;
            dismiss();
            // While the recharge popup is open, this dialog is hidden but still subscribed, so a
            // 2004 event can bring it back.
            new RechargePopup.Builder(context).setAmount(6).showInsufficientBalance();
        }
    }

    private void redeem() {
        loadingDialog.showLoadingWithText(context, "");
        // A non-negative index redeems that episode by its episodeId; otherwise the series id is
        // sent. The boolean passed with the id is true only in the single-episode case.
        boolean redeemSingle = episodeIndex > -1;
        RequestController.INSTANCE.redeemEpisode(
                redeemSingle ? series.episodes.get(episodeIndex).episodeId : series.baseInfo.seriesId, episodeIndex > -1,
                new HttpCallback() {
                    @Override
                    public void onSuccess(ESResponse result, boolean fromCache) {
                        EventTracker.onEvent(context, redeemSingle ? "short_play_quqiduihuandanji_succes" : "short_play_quqiduihuanquanjisucces_click");
                        loadingDialog.dismiss();
                        ToastUtils.showToast(context, "兑换成功，尽情享用吧~");
                        // The dialog closes before the listener is called. Because skipDismiss is
                        // false here, this dismiss also unregisters from the EventBus.
                        RedeemDialog.this.dismiss();
                        if (listener != null) {
                            listener.onItemClick(redeemSingle ? episodeIndex : -1);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        // On failure the dialog stays open, so the user can try again or close it.
                        loadingDialog.dismiss();
                        ToastUtils.showToast(context, errMsg);
                    }

                    @Override
                    public void onException(Throwable e, String errMsg) {
                        loadingDialog.dismiss();
                        ToastUtils.showToast(context, errMsg == null ? "兑换失败" : errMsg);
                    }
                });
    }

    public void loadWalletInfo() {
        RequestController.INSTANCE.getWalletInfo(new HttpCallback() {
            @Override
            public void onSuccess(ESResponse result, boolean fromCache) {
                Object data = result.data;
                if (data != null) {
                    // The price depends on the mode: the series price for -1, otherwise the chosen
                    // episode's price. For example, a balance of 30 against a price of 50 gives
                    // false, and the button becomes a recharge prompt.
                    canRedeem = ((WalletInfo) data).biscuit >= (episodeIndex == -1 ? series.baseInfo.price : series.episodes.get(episodeIndex).price);
                    // Only the label changes here. onRedeemClick reads canRedeem at the moment of
                    // the tap.
                    priceText.setText(canRedeem ? "立即兑换" : "曲奇饼余额不足");
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ToastUtils.showToast(context, errMsg);
            }

            @Override
            public void onException(Throwable e, String errMsg) {
                ToastUtils.showToast(context, errMsg == null ? "获取余额失败" : errMsg);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // stay subscribed while the recharge popup is open, so the dialog can come back afterwards
        if (!skipDismiss) {
            EventBus.getDefault().unregister(this);
        } else {
            skipDismiss = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog.onCreate runs only on the first show, so showing the dialog again after a 2004
        // event reuses this one registration.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialogHelper();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Width is 90% of the screen but at most 270dp. For example, a 600px-wide screen at 3x
            // density gives min(540, 810) = 540px.
            lp.width = Math.min((int) (StatusBarUtils.getScreenWidth(context) * 0.9f), DensityUtils.dp2px(context, 270.0f));
            getWindow().setAttributes(lp);
            getWindow().setBackgroundDrawableResource(com.pingplusplus.android.R.color.transparent);
        }
        setContentView(R.layout.redeem_episode_dialog_layout);
        // A missing series, base info or episode list, or an index at or past the episode count,
        // stops setup here, and no description or click handlers are set.
        if (series == null || series.baseInfo == null || series.episodes == null || series.episodes.size() <= episodeIndex) {
            return;
        }

        priceText = findViewById(R.id.btn_buy);
        TextView descText = findViewById(R.id.tv_desc);
        if (episodeIndex == -1) {
            descText.setText("你正在使用 " + series.baseInfo.getPriceText() + " 曲奇饼兑换" + "【" + series.baseInfo.name + "】全集");
        } else {
            Episode episode = series.episodes.get(episodeIndex);
            descText.setText("你正在使用 " + episode.getPriceText() + " 曲奇饼兑换" + "【" + series.baseInfo.name + "】的第 " + episode.title + " 集");
        }

        findViewById(com.alranix.drivepro.R.id.iv_close).setOnClickListener(this::onCloseClick);
        priceText.setOnClickListener(this::onRedeemClick);
    }

    public static class RedeemDialogBuilder {
        private Context context;
        private LordeRex series;
        private int index;
        private OnItemClickListener listener;

        public RedeemDialogBuilder(Context context) {
            this.context = context;
        }

        public void show() {
            new RedeemDialog(context, series, index, listener).show();
        }

        public RedeemDialogBuilder setSeries(LordeRex series, int index) {
            this.series = series;
            this.index = index;
            return this;
        }

        public RedeemDialogBuilder setListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage msg) {
        if (msg == null) return;
        switch (msg.code) {
            // 2004 is the only code handled. Showing the dialog again runs onStart, which reloads
            // the wallet and recomputes canRedeem.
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
        // Runs on every show, so canRedeem and the button label are refreshed each time the dialog
        // appears.
        loadWalletInfo();
    }
}
