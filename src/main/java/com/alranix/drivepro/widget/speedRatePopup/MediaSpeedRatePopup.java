/*
 * Dialog that lets the user pick a playback speed from five options and reports the choice to a
 * SpeedRateListener. onCreate picks the layout and labels by mode, marks the current speed and
 * disables every option except 1x. Except in mode 2, it then asks the server which speeds the
 * account may use and re-enables them by level. updateWindowLayout switches between a bottom sheet
 * in portrait and a full-height end-aligned panel in landscape. It runs again on orientation
 * changes through callbacks registered in onStart and removed in onStop.
 */
package com.alranix.drivepro.widget.speedRatePopup;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import toast.ToastUtils;

import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.HasMediaSpeedRate;

import listener.SpeedRateListener;

import app.env.WebPageLauncher;
import app.env.LoadingDialogHelper;

import util.DensityUtils;
import app.util.ViewUtils;

import analytics.EventTracker;

public class MediaSpeedRatePopup extends AlertDialog implements View.OnClickListener {
    private LoadingDialogHelper loadingHelper;
    /**
     * Speed passed in by the builder; it is only used in onCreate to mark which option starts
     * selected.
     */
    private float currentSpeed;
    public View rootView;
    public SpeedRateListener speedListener;
    private TextView firstSpeedText;
    private TextView secondSpeedText;
    private TextView thirdSpeedText;
    private TextView fourthSpeedText;
    private TextView fifthSpeedText;
    private ViewGroup vipTipContainer;
    private View footerView;
    /**
     * Modes 0 and 2 use the video layout and the light portrait background, mode 3 relabels the
     * options, and mode 2 skips the server check.
     */
    private int mode;
    private Context context;
    private ComponentCallbacks configCallbacks;

    public static class Builder {
        public SpeedRateListener listener;
        public float speed = 1.0f;
        public Context context;
        private int mode;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Creates the dialog and shows it at once, so onCreate and the server check run as part of
         * build.
         */
        public MediaSpeedRatePopup build() {
            MediaSpeedRatePopup mediaSpeedRatePopup = new MediaSpeedRatePopup(context, mode, speed, listener);
            mediaSpeedRatePopup.show();
            return mediaSpeedRatePopup;
        }

        public Builder setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        public Builder setListener(SpeedRateListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }
    }

    public MediaSpeedRatePopup(Context context, int mode, float speed, SpeedRateListener listener) {
        super(context);
        this.context = context;
        this.mode = mode;
        this.currentSpeed = speed;
        this.speedListener = listener;
    }

    public void updateWindowLayout(boolean portrait) {
        Window window = getWindow();
        if (window == null) return;

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (portrait) {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The portrait height grows from 336 dp to 392 dp when the VIP tip is visible, so this
            // must run after the tip's visibility is set, as loadSpeedRate's success path does.
            layoutParams.height = DensityUtils.dp2px(context, vipTipContainer != null && vipTipContainer.getVisibility() == View.VISIBLE ? 392 : 336);
            layoutParams.windowAnimations = R.style.BottomSharePopupWindow;
            layoutParams.gravity = Gravity.BOTTOM;
            if (rootView != null) {
                rootView.setBackgroundResource(mode == 0 || mode == 2 ? R.drawable.drawable_fb_ddffffff_16_0 : R.drawable.drawable_fb_dd222222_16_0);
            }
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
            }
        } else {
            // Landscape uses a fixed 332 dp wide, full-height panel with a dark background and
            // hides the footer.
            layoutParams.width = DensityUtils.dp2px(this.context, 332.0F);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.windowAnimations = R.style.SlidePopupWindow;
            layoutParams.gravity = Gravity.END;
            if (rootView != null) {
                rootView.setBackgroundColor(Color.parseColor("#222222"));
            }
            if (footerView != null) {
                footerView.setVisibility(View.GONE);
            }
        }
        window.setAttributes(layoutParams);
    }

    /**
     * Requires onCreate to have run, since it uses loadingHelper and the speed views. Any failure
     * leaves all options but 1x disabled.
     */
    public void loadSpeedRate() {
        loadingHelper.showLoadingWithText(context, "加载中...");
        RequestController.INSTANCE.getMediaSpeedRate(new HttpCallback() {
            @Override
            public void onFailure(int code, String message) {
                loadingHelper.dismiss();
                resetSpeedViews();
                ToastUtils.show(context, message);
            }

            @Override
            public void onSuccess(ESResponse res, boolean cached) {
                loadingHelper.dismiss();
                HasMediaSpeedRate hasMediaSpeedRate = (HasMediaSpeedRate) res.data;
                // Null data goes through onException with no message, which shows the default
                // failure toast.
                if (hasMediaSpeedRate == null) {
                    onException(null, null);
                    return;
                }
                // Level 2 unlocks only the fifth option and keeps the VIP tip. Level 5 unlocks all
                // options and hides the tip. Any other level keeps them locked and shows the tip.
                switch (hasMediaSpeedRate.level) {
                    case 2:
                        ViewUtils.enable(fifthSpeedText);
                        vipTipContainer.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        ViewUtils.setEnabled(true, firstSpeedText, thirdSpeedText, fourthSpeedText, fifthSpeedText);
                        vipTipContainer.setVisibility(View.GONE);
                        break;
                    default:
                        resetSpeedViews();
                        vipTipContainer.setVisibility(View.VISIBLE);
                        break;
                }
                // The layout is redone because the tip's visibility may have changed the portrait
                // height; a null configuration counts as portrait.
                Configuration configuration = MediaSpeedRatePopup.this.getContext().getResources().getConfiguration();
                updateWindowLayout(configuration == null || configuration.orientation == Configuration.ORIENTATION_PORTRAIT);
            }

            @Override
            public void onException(Throwable e, String message) {
                loadingHelper.dismiss();
                resetSpeedViews();
                ToastUtils.show(context, message == null ? "获取权益失败" : message);
            }
        });
    }

    public void openSpeedSettings() {
        dismiss();
        WebPageLauncher.openVipPage(context);
    }

    /**
     * Leaves the second (1x) option enabled, so at least one speed can always be chosen.
     */
    public void resetSpeedViews() {
        ViewUtils.setEnabled(false, firstSpeedText, thirdSpeedText, fourthSpeedText, fifthSpeedText);
    }

    public void selectSpeed(float speed) {
        dismiss();
        if (speedListener != null) {
            speedListener.onSpeedSelected(speed);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_open:
                EventTracker.onEvent(context, "beisu_alert_open_click");
                openSpeedSettings();
                break;
            case R.id.video_rate_1:
                // Mode 3 maps the five slots to 0.5, 1, 1.25, 2 and 3; other modes map them to
                // 0.75, 1, 1.25, 1.5 and 2.
                selectSpeed(mode == 3 ? 0.5f : 0.75f);
                break;
            case R.id.video_rate_2:
                selectSpeed(1f);
                break;
            case R.id.video_rate_3:
                selectSpeed(1.25f);
                break;
            case R.id.video_rate_4:
                selectSpeed(mode == 3 ? 2f : 1.5f);
                break;
            case R.id.video_rate_5:
                selectSpeed(mode == 3 ? 3f : 2f);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mode == 0 || mode == 2 ? R.layout.popup_video_speed_rate : R.layout.popup_media_speed_rate);
        Window window = getWindow();
        if (window != null) {
            // Clearing the decor padding and making the window background transparent lets the
            // content's own rounded background fill the dialog.
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setBackgroundDrawableResource(com.pingplusplus.android.R.color.transparent);
        }
        loadingHelper = new LoadingDialogHelper();
        rootView = findViewById(R.id.ll_content);
        firstSpeedText = findViewById(R.id.video_rate_1);
        secondSpeedText = findViewById(R.id.video_rate_2);
        thirdSpeedText = findViewById(R.id.video_rate_3);
        fourthSpeedText = findViewById(R.id.video_rate_4);
        fifthSpeedText = findViewById(R.id.video_rate_5);
        vipTipContainer = findViewById(R.id.vip_tip_container);
        footerView = findViewById(R.id.fl_footer);
        // Mode 3 offers 0.5x to 3.0x and hides the 1.25x option
        if (mode == 3) {
            ((TextView) findViewById(R.id.tv_title)).setText("语速设置");
            thirdSpeedText.setVisibility(View.GONE);
            firstSpeedText.setText("0.5X");
            secondSpeedText.setText("1.0X");
            fourthSpeedText.setText("2.0X");
            fifthSpeedText.setText("3.0X");
        }

        // Matches the incoming speed to a slot and falls back to 1x. For example, in mode 3 a
        // speed of 2 selects the fourth slot because that branch is checked before the fifth; in
        // other modes 2 selects the fifth.
        if (currentSpeed == 0.75 || (mode == 3 && currentSpeed == 0.5f)) {
            firstSpeedText.setSelected(true);
        } else if (currentSpeed == 1.25f) {
            thirdSpeedText.setSelected(true);
        } else if (currentSpeed == 1.5f || (mode == 3 && currentSpeed == 2f)) {
            fourthSpeedText.setSelected(true);
        } else if (currentSpeed == 2f || (mode == 3 && currentSpeed == 3f)) {
            fifthSpeedText.setSelected(true);
        } else {
            secondSpeedText.setSelected(true);
        }

        firstSpeedText.setOnClickListener(this);
        secondSpeedText.setOnClickListener(this);
        thirdSpeedText.setOnClickListener(this);
        fourthSpeedText.setOnClickListener(this);
        fifthSpeedText.setOnClickListener(this);
        findViewById(R.id.tv_open).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        resetSpeedViews();
        // Mode 2 skips the server check and unlocks every option locally.
        if (mode != 2) {
            loadSpeedRate();
        } else {
            ViewUtils.enable(firstSpeedText);
            ViewUtils.enable(thirdSpeedText);
            ViewUtils.enable(fourthSpeedText);
            ViewUtils.enable(fifthSpeedText);
        }
        int orientation = context.getResources().getConfiguration().orientation;
        updateWindowLayout(orientation == Configuration.ORIENTATION_PORTRAIT);
        // Created here but registered only in onStart and removed in onStop, so the layout follows
        // rotations only while the dialog is started.
        configCallbacks = new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                updateWindowLayout(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
            }

            @Override
            public void onLowMemory() {
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        getContext().registerComponentCallbacks(configCallbacks);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getContext().unregisterComponentCallbacks(configCallbacks);
    }
}
