/*
 * Full-screen bottom sheet that explains a redeem before it happens, either for one episode or,
 * with index -1, for the whole series. It sets the price on its confirm button and, for the whole
 * series, also sets a title and the rules text. Confirming logs an analytics event, opens
 * RedeemDialog with the same series, index and listener, and then closes this sheet. The close
 * icon, the back key and an outside touch only close it. The nested builder gathers the series,
 * index and listener, then constructs and shows the sheet.
 */
package com.alranix.drivepro.pages.lordeRex.pops;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.lordeRex.LordeRex;

import analytics.EventTracker;

import listener.OnItemClickListener;

public class RedeemTipPopup extends AlertDialog {

    private Context context;
    private LordeRex series;
    private int index;
    private OnItemClickListener listener;

    public RedeemTipPopup(Context context, LordeRex series, int index, OnItemClickListener listener) {
        super(context);
        this.context = context;
        this.series = series;
        this.index = index;
        this.listener = listener;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void onConfirmClick(View view) {
        if (index == -1) {
            EventTracker.onEvent(context, "short_play_quqiquanjiduihuan_click");
        } else {
            EventTracker.onEvent(context, "short_play_quqiduihuanjiesuodanji_click");
        }
        // RedeemDialog is shown before this sheet is dismissed. The listener is passed straight
        // through, so redeem results reach the original caller.
        new RedeemDialog.RedeemDialogBuilder(context)
                .setSeries(series, index)
                .setListener(listener)
                .show();
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Consumes the back key and closes directly; returning true skips the default handling. Other
     * keys return false and keep their default handling.
     */
    private boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redeem_episode_tip_popup_layout);
        if (getWindow() != null) {
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.windowAnimations = R.style.AnimBottom;
            lp.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(lp);
            getWindow().setBackgroundDrawableResource(com.pingplusplus.android.R.color.transparent);
        }

        // Closes at once when data is missing or the index is at or past the episode count.
        // Callers must therefore pass -1 or a valid episode position.
        if (series == null || series.baseInfo == null || series.episodes == null || series.episodes.size() <= index) {
            dismiss();
            return;
        }

        TextView tvConfirm = findViewById(R.id.tv_confirm);

        // Only the whole-series case replaces the title and rules text. The single-episode case
        // keeps the layout's own title and tip.
        if (index == -1) {
            ((TextView) findViewById(com.alranix.drivepro.R.id.tv_title)).setText("曲奇饼兑换全集");
            ((TextView) findViewById(R.id.tv_redeem_tip)).setText(
                    "1. 您当前兑换的对象为全集；\n" +
                            "2. 兑换成功后曲奇饼不可退还；\n" +
                            "3. 兑换后将关联到您当前帐号，长期有效；\n" +
                            "4. 不可转让/转赠，不支持多帐号共享。"
            );
            tvConfirm.setText("使用" + series.baseInfo.getPriceText() + "个曲奇饼兑换");
        } else {
            // The single-episode button uses that episode's own price rather than the series
            // price.
            tvConfirm.setText("使用" + series.episodes.get(index).getPriceText() + "个曲奇饼兑换");
        }

        tvConfirm.setOnClickListener(this::onConfirmClick);
        findViewById(com.alranix.drivepro.R.id.iv_close).setOnClickListener(this::onCloseClick);

        // The key listener also catches back presses that would otherwise go through cancel
        // handling.
        setOnKeyListener(this::onKey);
    }

    public static class RedeemTipPopupBuilder {
        LordeRex series;
        private Context context;
        private int index;
        private OnItemClickListener listener;

        public RedeemTipPopupBuilder(Context context) {
            this.context = context;
        }

        public RedeemTipPopup show() {
            RedeemTipPopup popup = new RedeemTipPopup(context, series, index, listener);
            popup.show();
            return popup;
        }

        public RedeemTipPopupBuilder setSeries(LordeRex series, int index) {
            this.series = series;
            this.index = index;
            return this;
        }

        public RedeemTipPopupBuilder setListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
