/*
 * Shows a bottom-sheet dialog offering two unlock choices: the current episode at its own price,
 * or the whole series at the price from baseInfo. Either choice logs an event, dismisses this
 * dialog and opens a RedeemTipPopup with the same lordeRex and redeem listener, passing the
 * episode index or -1. Tapping the content background or pressing back closes the dialog. The
 * nested Builder collects the inputs, then creates and shows the dialog in one call.
 */
package com.alranix.drivepro.pages.lordeRex.pops;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.pingplusplus.android.R;
import com.alranix.drivepro.databinding.UnlockEpisodePopupLayoutBinding;
import com.alranix.drivepro.model.lordeRex.LordeRex;

import analytics.EventTracker;

import listener.OnItemClickListener;

public class UnlockEpisodePopup extends AlertDialog {
    private OnItemClickListener redeemListener;
    private Context context;
    private LordeRex lordeRex;
    private int episodeIndex; // 要解锁的剧集
    private UnlockEpisodePopupLayoutBinding binding;

    /**
     * An outside touch cancels the dialog, while the back key is consumed by handleBackKey
     * instead.
     */
    public UnlockEpisodePopup(Context context, LordeRex lordeRex, int episodeIndex, OnItemClickListener redeemListener) {
        super(context);
        this.context = context;
        this.lordeRex = lordeRex;
        this.episodeIndex = episodeIndex;
        this.redeemListener = redeemListener;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UnlockEpisodePopupLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = R.style.AnimBottom;
            layoutParams.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(layoutParams);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        // Invalid input dismisses the dialog right after creation, before any text or listener is
        // bound.
        if (lordeRex == null || lordeRex.baseInfo == null || lordeRex.episodes == null || lordeRex.episodes.size() <= episodeIndex) {
            dismiss();
            return;
        }

        // Both labels take their prices from getPriceText, one on the chosen episode and one on
        // baseInfo.
        binding.tvTitle.setText("使用" + lordeRex.episodes.get(episodeIndex).getPriceText() + "个曲奇饼，解锁当前剧集");
        binding.monitorCountTv.setText("使用" + lordeRex.baseInfo.getPriceText() + "个曲奇饼，解锁全集");

        binding.episode.setOnClickListener(this::onUnlockEpisodeClick);
        binding.cover.setOnClickListener(this::onUnlockAllClick);
        binding.contentBg.setOnClickListener(this::onCloseClick);

        setOnKeyListener(this::handleBackKey);
    }

    private void onUnlockEpisodeClick(View view) {
        EventTracker.track(context, "short_play_quqijiesuodanji_click");
        dismiss();
        // Dismisses first so only the follow-up popup is on screen, and hands the redeem listener
        // through unchanged.
        new RedeemTipPopup.RedeemTipPopupBuilder(context)
                .setSeries(lordeRex, episodeIndex)
                .setListener(redeemListener)
                .show();
    }

    private void onUnlockAllClick(View view) {
        EventTracker.track(context, "short_play_quqijiesuoquanji_click");
        dismiss();
        new RedeemTipPopup.RedeemTipPopupBuilder(context)
                .setSeries(lordeRex, -1)
                .setListener(redeemListener)
                .show();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Collects the series, episode index and redeem listener; episodeIndex stays 0 if setEpisode
     * is never called.
     */
    public static class Builder {
        private LordeRex lordeRex;
        private OnItemClickListener redeemListener;
        private int episodeIndex; // 要解锁的剧集
        private boolean cancelable = false;
        private boolean canceledOnTouchOutside = true;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The dialog's onCreate runs during show, so setEpisode must be called before this for the
         * content to bind.
         */
        public UnlockEpisodePopup buildAndShow() {
            UnlockEpisodePopup popup = new UnlockEpisodePopup(context, lordeRex, episodeIndex, redeemListener);
            popup.show();
            return popup;
        }

        public Builder setEpisode(LordeRex lordeRex, int episodeIndex) {
            this.lordeRex = lordeRex;
            this.episodeIndex = episodeIndex;
            return this;
        }

        public Builder setRedeemListener(OnItemClickListener redeemListener) {
            this.redeemListener = redeemListener;
            return this;
        }

    }

}
