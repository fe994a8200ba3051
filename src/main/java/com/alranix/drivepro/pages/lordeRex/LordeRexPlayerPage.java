/*
 * Shows one short series with its episode strip, tags, banner ad and a player overlay driven by
 * touch gestures. Playback runs in the service, and the page registers a PlayerListener whose
 * callbacks copy the service's mode, state and position into playMode, playState and playProgress.
 * Those fields then drive the play button, loading bar, seek bar and error panel. Touches on the
 * player area pass through a GestureDetector, which picks brightness, volume or seek from the
 * first scroll step of a touch and commits the result on finger-up. initViews must read the series
 * id and saved episode before initAdapter reuses or binds the service, and onDestroy removes the
 * listener before the service is stopped or handed to the floating window.
 */
package com.alranix.drivepro.pages.lordeRex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.event.EventMessage;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.LordeRexPlayerLayoutBinding;
import com.alranix.drivepro.databinding.LordeRexTagLayoutBinding;
import com.alranix.drivepro.model.lordeRex.Episode;
import com.alranix.drivepro.model.lordeRex.LordeRex;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.lordeRex.pops.EpisodeLandscapePopup;
import com.alranix.drivepro.pages.lordeRex.pops.UnlockEpisodePopup;
import com.alranix.drivepro.pages.webView.InnerWebPageActivity;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.alranix.drivepro.widget.ratingDialog.RatingDialog;
import com.alranix.drivepro.widget.sharepopup.lordeRex.SharePopupWindow;
import com.alranix.drivepro.widget.speedRatePopup.MediaSpeedRatePopup;

import app.env.CommonUtils;
import app.floatwindow.FloatWindow;
import app.player2.PlayerListener;
import app.lorderex.EpisodeListPanel;
import app.lorderex.LordeRexBanner;
import app.util.ActivityUtils;
import app.util.AppLogger;
import util.DensityUtils;
import app.util.IntentBuilder;
import app.util.StatusBarUtils;
import app.util.ViewUtils;

import analytics.EventTracker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import api.ApiPaths;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lorderex.LordeRexFloatManager;

import callback.ConfirmCallback;

/**
 * Detail page for one short series. It binds to LordeRexPlayerService and reuses a running
 * service when it already plays the same quqiId. On destroy it hands the service to the floating
 * window if floating was requested, and stops it otherwise.
 */
public class LordeRexPlayerPage extends BaseActivity implements View.OnClickListener {
    private LordeRexPlayerLayoutBinding binding;

    /**
     * Series id read from the launch intent. A running service is reused only when its seriesId
     * equals this value, and the value is passed to the service as the QUQI_ID extra.
     */
    public long quqiId;
    /**
     * Series data received from the service. It stays null until onSeriesChanged or the reuse path
     * sets it, and most UI methods return early while it is null.
     */
    private LordeRex series;
    /**
     * Selected episode. It is first taken from PlayProgressStore, then updated by playEpisode and
     * onEpisodeChanged, sent to the service and used to position both episode lists.
     */
    private int episodeIndex;

    private LordeRexPlayerService playerService;
    private ServiceConnection serviceConnection;
    /**
     * Listener registered on the service. It is non-null once bindPlayerCallbacks has run, which
     * onServiceConnected checks so it does not register a second one, and onDestroy removes it
     * from the service.
     */
    private PlayerListener playerListener;
    private NewCommonDialog confirmDialog;

    private EpisodeAdapter episodeAdapter;

    /**
     * Ten-second timer that hides the small controls when it finishes. It is restarted on play and
     * when the controls are shown, and cancelled on pause, on hide and in onDestroy.
     */
    private CountDownTimer hideControlsTimer;
    private AudioManager audioManager;

    private ATBannerView bannerView;

    private LordeRexBanner commentPanel;
    private EpisodeListPanel episodeTracker;
    private int screenHeight;
    private int screenWidth;

    /**
     * Maximum music-stream volume, read once in initViews. Volume gestures scale the finger offset
     * by it.
     */
    private int maxVolume = 0;
    /**
     * Stream volume at the start of a volume gesture. -1 means it has not been read yet, and
     * showGestureOverlay(false, ...) resets it to -1 at finger-up.
     */
    private int currentVolume = -1;

    /**
     * Last position reported by the service, in the seek bar's unit. The time labels format it as
     * seconds, so 125 shows as 02:05 and 3725 as 62:05.
     */
    public long playProgress = 0;
    /**
     * Set when a seek is committed while the service is not playing.
     */
    boolean pendingResume = false;

    /**
     * Brightness at the start of a gesture. A negative value makes adjustBrightness read the
     * window value first.
     */
    private float startBrightness = -1f;
    /**
     * True while the user drags the seek bar or swipes to seek. It stops refreshProgressUi from
     * overwriting the bar with service positions, and is cleared 500 ms after commitSeek.
     */
    private boolean isSeeking = false;
    /**
     * Last state from onQualityChanged. States 1 and 3 make showLoadingState show loading text,
     * and 4 keeps isLoadingOverlayShown false even while the bar is visible.
     */
    public int playState = 1;
    /**
     * True from onDown until the first onScroll of that touch, so the gesture type is chosen once
     * per touch, from the first scroll step only.
     */
    private boolean gestureActive = false;
    //手势拖动的类型
    private int gestureMode = GestureType.NONE;

    /**
     * Seek position computed during a horizontal swipe, kept within the seek bar's range.
     */
    private float seekTargetProgress = 0;

    /**
     * Seek bar progress at the moment the horizontal swipe was recognised; the swipe offset is
     * added to it.
     */
    private float seekStartProgress = 0;

    /**
     * Set by pausePlayback when the page paused running playback and asked for it to continue.
     * onResume consumes it once.
     */
    private boolean resumeOnStart = false;

    /**
     * Mode last reported through onSpeedChanged or read from a reused service. It decides what the
     * play button, a double tap and onResume do: modes 1 and 2 show the pause icon, and 0, 4 and 5
     * start playCurrent from the button.
     */
    private int playMode = 0;

    /**
     * Speed preselected in the speed popup.
     */
    private float playbackSpeed = 1.0f;

    /**
     * Whether the player is laid out at full size. Rotation and the ivCover toggle set it;
     * applyOrientationLayout and onBackClicked read it.
     */
    private boolean fullscreen = false;
    /**
     * These values are held in dp here and replaced with pixel values in initViews, so the
     * conversion must run only once.
     */
    private int smallPadding = 2;
    private int mediumPadding = 4;
    private int largePadding = 8;

    //定义注解接口
    @Retention(RetentionPolicy.SOURCE)
    @interface GestureType {
        /**
         * Source-only int constants for gestureMode. NONE holds between touches; onScroll chooses
         * one of the others and then acts on it at every scroll step.
         */
        int NONE = 0;
        int VOLUME = 1;
        int BRIGHTNESS = 2;
        int PROGRESS = 3;
    }

    @Override
    protected View createContentView() {
        binding = LordeRexPlayerLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initAdapter() {
        // The float manager may hold a service left over from a floating window. It is read before
        // the float is hidden, then either adopted or stopped.
        LordeRexPlayerService player = LordeRexFloatManager.getInstance().getPlayerService();
        LordeRexFloatManager.getInstance().hideFloat();
        EventTracker.onEvent(context, "short_play_xiangqingyefangwen");

        if (player != null && player.series != null && player.seriesId == this.quqiId) {//复用正在播放同一部剧的服务
            this.playerService = player;
            this.series = player.series;
            this.episodeIndex = player.episodeIndex;
            playMode = player.getPlayState();
            //直接刷新UI
            bindPlayerCallbacks(true);
            // With onlyBind true the listener is registered and the video view attached without
            // calling setSeries, so playback is not restarted. The listener callbacks are then
            // invoked here directly to redraw series, speed label, progress and any error panel
            // from the service's current values.
            playerListener.onSeriesChanged(series);
            // Speed 1 shows the default label, and any other rate shows its number, such as 1.5X,
            // matching setPlaybackSpeed.
            if (playerService.getPlaybackRate() == 1f) {
                binding.tvNext.setText("倍速");
            } else {
                binding.tvNext.setText(playerService.getPlaybackRate() + "X");
            }
            playerListener.onProgress(playerService.getDuration(), playProgress);
            // A non-zero errCode on the series brings back the error panel the service had
            // reported; for example, 11003 shows the unlock prompt.
            if (series.errCode != 0) {
                playerListener.onSwitchSource(series.errCode, series.errMsg);
            }
            // A non-zero UI state shows the loading bar until a resume callback hides it.
            playState = playerService.getUiState();
            if (playState != 0) {
                showLoadingState();
            }
            //确保UI按钮状态正确
            updatePlayButton(player);
        } else if (player != null) {//不是已经在播放的这个剧，释放掉
            // A service playing a different series is stopped, so the bind below starts fresh for
            // quqiId.
            player.stopSelf();
        }

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                AppLogger.logInfo("onServiceConnected: -----1");
                // LocalBinder hands back the service instance itself. In the reuse path
                // playerListener is already set, so no second listener is added and setSeries is
                // not called again.
                playerService = ((LordeRexPlayerService.LocalBinder) iBinder).getService();
                if (playerListener == null) {//避免回调重复注册
                    AppLogger.logInfo("onServiceConnected: -----2");
                    bindPlayerCallbacks(false);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        // Bind and start use the same intent, so the service receives QUQI_ID and the episode
        // index either way. Starting the service as well keeps it running after unbindService in
        // onDestroy, which the floating hand-off depends on.
        Intent bindIntent = new Intent(this, LordeRexPlayerService.class);
        //传递播放参数
        bindIntent.putExtra("QUQI_ID", quqiId);
        bindIntent.putExtra("NODE_ID", episodeIndex);
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
        //启动服务，播放剧集
        startService(bindIntent);

        //定义手势监听器
        GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap does nothing while the loading bar counts as shown or before the
                // service is connected.
                if (isLoadingOverlayShown() || playerService == null) {
                    return false;
                }
                // 根据播放模式决定双击行为
                if (playMode == 2) {
                    playerService.pausePlayback();
                } else if (playMode == 1) {
                    playerService.stopPlayback(false);
                } else if (playMode == 3) {
                    // Mode 3 goes through the play button, so its click path (hiding the error
                    // panel, then resumePlayback) runs.
                    binding.ivPlay.performClick();
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return super.onDoubleTapEvent(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Marks a new touch so the next onScroll chooses the gesture type.
                gestureActive = true;
                return super.onDown(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // && binds tighter than ||, so the scroll is ignored when the service is auto
                // playing or when either event is missing.
                if (playerService != null && playerService.isAutoPlay() || e1 == null || e2 == null) {
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
                if (gestureActive) {
                    seekTargetProgress = 0;
                    // A step counts as vertical when |distanceY| exceeds twice |distanceX|. It
                    // counts as horizontal only when |distanceX| exceeds three times |distanceY|
                    // and neither the loading bar nor the error panel is showing. A diagonal first
                    // step picks no mode, and the rest of that touch does nothing.
                    if (Math.abs(distanceY) > Math.abs(distanceX) * 2) {
                        // The halves use screenWidth, which is refreshed on rotation. A touch
                        // starting at x 300 on a 1080-wide screen adjusts brightness.
                        if (e1.getX() < screenWidth / 2f) {
                            // 左侧上下滑动调亮度
                            gestureMode = GestureType.BRIGHTNESS;
                            showGestureOverlay(true, false);
                        } else {
                            // 右侧上下滑动调音量
                            gestureMode = GestureType.VOLUME;
                            showGestureOverlay(true, true);
                        }

                    } else if (!isLoadingOverlayShown() && binding.ivEpisodes.getVisibility() != View.VISIBLE) {
                        // 左右滑动调进度
                        if (Math.abs(distanceX) > 3 * Math.abs(distanceY)) {
                            seekStartProgress = binding.storeSb.getProgress();
                            gestureMode = GestureType.PROGRESS;
                            // The time popup appears once per swipe, showing the current position
                            // and the episode duration in minutes and seconds, for example 75 as
                            // 01:15.
                            if (binding.llControllerPadding.getVisibility() != View.VISIBLE) {
                                binding.llControllerPadding.setVisibility(View.VISIBLE);
                                binding.tvTime.setText(String.format(Locale.CHINA, "%02d:%02d", playProgress / 60, playProgress % 60));
                                if (playerService != null && playerService.episode != null) {
                                    binding.tvTitle.setText(String.format(Locale.CHINA, "/%02d:%02d", playerService.episode.duration / 60, playerService.episode.duration % 60));
                                }
                            }
                        }
                    }
                }
                if (gestureMode == GestureType.BRIGHTNESS) {
                    // 用起始位置到当前位置的总偏移计算
                    float startY = e1.getY();
                    float endY = e2.getY();
                    // The total offset from the touch start is used rather than the per-step
                    // distance, so the value follows the finger and does not accumulate rounding
                    // drift.
                    adjustBrightness(startY, endY, distanceX, distanceY);
                } else if (gestureMode == GestureType.VOLUME) {
                    float startY = e1.getY();
                    float endY = e2.getY();
                    adjustVolume(startY, endY, distanceX, distanceY);
                } else if (!isLoadingOverlayShown() && gestureMode == GestureType.PROGRESS) {
                    // 手势拖动进度
                    isSeeking = true;
                    // A full screen-width swipe moves half the bar's range. With max 600 and width
                    // 1080, a 540 px drag to the right adds 540 × 600 / 2160 = 150; the result is
                    // then kept within 0..max.
                    seekTargetProgress = seekStartProgress + (e2.getX() - e1.getX()) * binding.storeSb.getMax() / (screenWidth * 2);
                    if (seekTargetProgress > binding.storeSb.getMax()) {
                        seekTargetProgress = binding.storeSb.getMax();
                    } else if (seekTargetProgress < 0) {
                        seekTargetProgress = 0;
                    }
                    binding.storeSb.setProgress((int) seekTargetProgress);
                    // Only the bar and popup move during the drag. The service seeks once, through
                    // commitSeek at finger-up.
                    binding.tvTime.setText(String.format(Locale.CHINA, "%02d:%02d", (int) seekTargetProgress / 60, (int) seekTargetProgress % 60));
                }
                // Clearing the flag here fixes the mode for the rest of the touch.
                gestureActive = false;
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (binding == null) {
                    return super.onSingleTapConfirmed(e);
                }
                // A tap hides the controls only when the service is not auto playing; otherwise
                // the tap shows them.
                if (binding.playerSmallLayout.getVisibility() == View.VISIBLE && (playerService == null || !playerService.isAutoPlay())) {
                    binding.playerSmallLayout.setVisibility(View.GONE);
                    // 取消自动隐藏计时器
                    if (hideControlsTimer != null) {
                        hideControlsTimer.cancel();
                    }
                } else {//显示
                    binding.playerSmallLayout.setVisibility(View.VISIBLE);
                    // The auto-hide timer restarts only in mode 2.
                    if (playMode == 2) {
                        restartHideTimer();
                    }
                }
                setControlsVisible(binding.playerSmallLayout.getVisibility() == View.VISIBLE);
                return super.onSingleTapConfirmed(e);
            }
        });

        // Touches on the player area go through onOverlayTouch, so finger-up can end a gesture
        // before the detector sees it.
        binding.fullPlayerLayout.setOnTouchListener((v, event) -> onOverlayTouch(gestureDetector, v, event));
        binding.storeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (binding != null) {
                    // The labels follow the bar for both user drags and progress set from code.
                    binding.tvCurrent.setText(String.format(Locale.CHINA, "%02d:%02d", progress / 60, progress % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops progress callbacks from moving the thumb while the user holds it.
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Lifting the finger sends the new position to the service.
                commitSeek();
            }
        });
        //倒计时自动隐藏控件
        createHideTimer();

        // Clicks on every registered view go to onClick, which switches on the view id.
        binding.ivPlay.setOnClickListener(this);
        binding.ivLock.setOnClickListener(this);
        binding.ivCover.setOnClickListener(this);
        binding.ivFull.setOnClickListener(this);
        binding.fullDescriptionTv.setOnClickListener(this);
        binding.tvNext.setOnClickListener(this);
        binding.ivSpeed.setOnClickListener(this);

        findViewById(R.id.tvComments).setOnClickListener(this);
        binding.favoriteTv.setOnClickListener(this);
        findViewById(R.id.ivShare).setOnClickListener(this);

        // The banner is added into clContent, which releaseBanner empties later.
        loadBannerAd();
    }

    public void setControlsVisible(boolean visible) {
        if (visible) {
            binding.playerSmallLayout.setVisibility(View.VISIBLE);
        } else {
            binding.playerSmallLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The rate text changes only while the loading bar is visible, and null clears it.
     */
    public void setLoadingText(String text) {
        if (binding == null) {
            return;
        }
        if (binding.llControllerBar.getVisibility() == View.VISIBLE) {
            binding.tvRate.setText(text == null ? "" : text);
        }
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.topBar.toolbar);
        // Registered here and unregistered in onDestroy. onMessageEvent closes the page on any
        // event.
        EventBus.getDefault().register(this);
        // Uses the same tag, 10003, that onDestroy shows when playback moves to the floating
        // window.
        FloatWindow.destroyOthers(10003);

        if (getIntent() != null) {
            // If the extra is missing, the id is 0.
            quqiId = getIntent().getLongExtra("QUQI_ID", 0);
        }
        // Restores the last watched episode for this series; this is the index sent with the bind
        // intent.
        episodeIndex = PlayProgressStore.getEpisodeIndex(quqiId);

        toolbar.setTitleVisible(View.GONE);
        toolbar.setLeftTitleVisible(View.GONE);
        toolbar.setRightIconVisible(View.GONE);
        toolbar.setRightTitle("反馈");
        toolbar.setRightTitleVisible(View.GONE);
        toolbar.setBackgroundColor(0);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Episode taps go to playEpisode, which shows the unlock popup for locked entries.
        episodeAdapter = new EpisodeAdapter(this);
        binding.storeRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.storeRv.setAdapter(episodeAdapter);
        episodeAdapter.setOnItemClickListener(this::playEpisode);

        screenHeight = StatusBarUtils.getScreenHeight(context);
        screenWidth = StatusBarUtils.getScreenWidth(context);

        commentPanel = new LordeRexBanner(this);
        episodeTracker = new EpisodeListPanel(this, screenWidth);

        // These controls stay disabled until onSeriesChanged enables full, cover, speed and next.
        // Play is enabled by updatePlayButton once a non-zero mode arrives.
        ViewUtils.disable(binding.ivFull);
        ViewUtils.disable(binding.ivCover);
        ViewUtils.disable(binding.ivSpeed);
        ViewUtils.disable(binding.tvNext);
        ViewUtils.disable(binding.ivPlay);

        smallPadding = DensityUtils.dp2px(context, smallPadding);
        mediumPadding = DensityUtils.dp2px(context, mediumPadding);
        largePadding = DensityUtils.dp2px(context, largePadding);

        // 3秒后隐藏
        binding.ivControlPre.postDelayed(this::hideOverlayDelayed, 3000);
    }


    /**
     * Runs for each net speed callback. The text only shows while the loading bar is visible.
     */
    public void updateNetSpeed(long speed) {
        AppLogger.logInfo("updateNetSpeed: " + CommonUtils.formatSpeed(speed));
        if (!isFinishing()) {
            setLoadingText(CommonUtils.formatSpeed(speed));
        }
    }

    /**
     * On API 23 and later without the draw-over-apps permission, a dialog sends the user to system
     * settings with request 1001. onActivityResult then calls this method again: a granted
     * permission enters floating mode, and a refused one shows the dialog again.
     */
    public void checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            new NewCommonDialog.CommonDialogBuilder(context)
                    .setTitle("提示")
                    .setMessage("为了能够正常使用画中画（小窗播放）功能，需要请求设置您的系统权限")
                    .setConfirmText("去设置")
                    .setCanceledOnTouchOutside(false)
                    .setCallback(new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 1001);
                        }

                        @Override
                        public void onCancel(boolean clickCancelBtn) {

                        }
                    }).build().show();
        } else {
            // 有权限，进入画中画
            if (playerService != null) {
                // Floating is marked before finish, so onDestroy hands the service to the floating
                // window instead of stopping it.
                LordeRexFloatManager.getInstance().setFloating();
                finish();
            }
        }
    }

    /**
     * Empties the whole clContent container, not only the banner, and destroys the banner view. It
     * is called on banner click or close and from onDestroy.
     */
    public void releaseBanner() {
        if (binding != null) {
            binding.clContent.removeAllViews();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    private void loadBannerAd() {
        bannerView = new ATBannerView(this);
        bannerView.setPlacementId("YOUR_BANNER_PLACEMENT_ID");
        int width = StatusBarUtils.getScreenWidth(this);
        // The height keeps a 32:5 ratio: a 1080 px wide screen gives 1080 × 5 / 32 = 168.75,
        // truncated to 168.
        int height = (int) (width * 5 / 32.0F);
        Map<String, Object> extra = new HashMap<>();
        // The same size goes to the ad SDK as local extras and to the view's layout params.
        extra.put("key_width", width);
        extra.put("key_height", height);
        bannerView.setLocalExtra(extra);
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        binding.clContent.addView(bannerView);
        bannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerClicked(ATAdInfo adInfo) {
                // A click or close removes the banner for the rest of this page's life.
                releaseBanner();
            }

            @Override
            public void onBannerClose(ATAdInfo adInfo) {
                releaseBanner();
            }

            @Override
            public void onBannerFailed(AdError adError) {
                AppLogger.logInfo("loadBannerAd: onBannerFailed: " + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerLoaded() {
                AppLogger.logInfo("loadBannerAd: onBannerLoaded ");
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo adInfo) {
            }

            @Override
            public void onBannerShow(ATAdInfo adInfo) {
            }

            @Override
            public void onDeeplinkCallback(boolean isRefresh, ATAdInfo adInfo, boolean isSuccess) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {
            }
        });
        bannerView.loadAd();
    }

    /**
     * Indexes at or past the episode count are ignored. Episodes with available 0 open the unlock
     * popup; others are sent to the service, and the seek bar and labels reset to 00:00 until
     * progress for the new episode arrives.
     */
    public void playEpisode(int index) {
        if (series == null || series.episodes == null || series.episodes.size() <= index) {
            return;
        }
        //未解锁
        if (series.episodes.get(index).available == 0) {
            showUnlockPopup(index);
        } else {//解锁了的内容
            //播放选中的剧集
            if (playerService != null) {
                episodeIndex = index;
                playerService.selectEpisode(index);
                //重置UI进度
                if (binding != null) {
                    binding.storeSb.setProgress(0);
                    // Max 0 makes refreshProgressUi set the new episode's duration on its next
                    // call, since it changes max only when it differs from the duration.
                    binding.storeSb.setMax(0);
                    playProgress = 0;
                    binding.tvCurrent.setText(String.format(Locale.CHINA, "%02d:%02d", 0, 0));
                    binding.tvDuration.setText(String.format(Locale.CHINA, "%02d:%02d", 0, 0));
                }
            }
        }
    }

    /**
     * Called from onProgress. It updates the bar range and total label when the episode duration
     * changes and moves the bar unless the user is seeking. At the end of the episode it switches
     * to the play icon and lets the screen sleep; for example, duration 300 with progress 300
     * counts as finished.
     */
    public void refreshProgressUi() {
        if (series == null) {
            return;
        }
        if (playerService != null && playerService.episode != null && binding.storeSb.getMax() != playerService.episode.duration) {
            binding.storeSb.setMax((int) playerService.episode.duration);
            binding.tvDuration.setText(String.format(Locale.CHINA, "%02d:%02d", playerService.episode.duration / 60, playerService.episode.duration % 60));
        }
        if (!isSeeking) {//拖动进度时不刷新
            binding.storeSb.setProgress((int) playProgress);
            binding.tvCurrent.setText(String.format(Locale.CHINA, "%02d:%02d", playProgress / 60, playProgress % 60));
        }
        if (playerService != null && playerService.episode != null && playerService.episode.duration <= playProgress) {
            binding.ivPlay.setImageResource(R.drawable.ic_media_play);//播放完成
            binding.fullPlayerLayout.setKeepScreenOn(false);
        }
    }

    /**
     * ivEpisodes is the panel onSwitchSource shows for errors. Hiding it also allows horizontal
     * seek swipes again.
     */
    public void hideErrorPanel() {
        binding.ivEpisodes.setVisibility(View.GONE);
    }

    /**
     * Mirrors playMode on the play button and the screen-on flag. With a service and a non-zero
     * mode the button is enabled: modes 1 and 2 show pause, keep the screen on and restart the
     * hide timer, while other modes show play, hide the loading bar and stop the timer. Without a
     * service, or in mode 0, the play icon shows and the loading bar hides only when playState is
     * 0.
     */
    public void updatePlayButton(LordeRexPlayerService service) {
        if (series == null) {
            return;
        }
        if (service != null && playMode != 0) {
            ViewUtils.enable(binding.ivPlay);
            if (playMode == 1 || playMode == 2) {
                binding.ivPlay.setImageResource(R.drawable.ic_media_pause);
                restartHideTimer();
                binding.fullPlayerLayout.setKeepScreenOn(true);
            } else {
                binding.ivPlay.setImageResource(R.drawable.ic_media_play);
                binding.fullPlayerLayout.setKeepScreenOn(false);
                hideLoading();
                if (hideControlsTimer != null) {
                    hideControlsTimer.cancel();
                }
            }
        } else { // 空闲时不显示暂停
            binding.ivPlay.setImageResource(R.drawable.ic_media_play);
            binding.fullPlayerLayout.setKeepScreenOn(false);
            if (playState == 0) {
                hideLoading();
            }
        }
    }

    /**
     * The text is the loading message for playState 1 and 3 and a zero speed text otherwise, which
     * updateNetSpeed later replaces. Nothing changes once the activity is finishing or destroyed.
     */
    public void showLoadingState() {
        String text;
        if (playState == 1 || playState == 3) {
            text = "正在加载...";
        } else {
            text = "0kb/s";
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (binding.llControllerBar.getVisibility() == View.GONE) {
            binding.llControllerBar.setVisibility(View.VISIBLE);
        }
        binding.tvRate.setText(text);
        if (isFinishing() || isDestroyed()) {
            return;
        }
        binding.llControllerBar.setVisibility(View.VISIBLE);
    }


    /**
     * Also clears the ivExpand animation and dismisses confirmDialog if it is showing, skipping
     * the dialog once the activity is destroyed.
     */
    public void hideLoading() {
        if (binding != null) {
            binding.llControllerBar.setVisibility(View.GONE);
            binding.ivExpand.clearAnimation();
        }
        if (!ActivityUtils.isDestroyed(this)) {
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
        }
    }

    /**
     * The popup is shown in portrait, so landscape is switched off first. A redeem reports the
     * unlocked node, which onUnlockEpisode applies.
     */
    private void showUnlockPopup(int index) {
        if (this.series == null) {
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        new UnlockEpisodePopup.Builder(this)
                .setEpisode(this.series, index)
                .setRedeemListener(nodeId -> {
                    onUnlockEpisode(index, nodeId);
                })
                .buildAndShow();
    }

    /**
     * Ticks every second, but only onFinish acts. The timer is started by restartHideTimer, not
     * here.
     */
    public void createHideTimer() {
        final int singlePlayCountdown = 10000;//十秒隐藏控制区域
        // 自动隐藏控件的倒计时
        hideControlsTimer = new CountDownTimer(singlePlayCountdown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                setControlsVisible(false);
            }
        };
    }

    /**
     * Restarts only while the small controls are visible. Cancel followed by start resets the full
     * ten seconds.
     */
    public void restartHideTimer() {
        // 如果是自动播放模式，不重启计时器
        if (playerService != null && playerService.isAutoPlay()) {
            return;
        }

        // 重置计时器
        if (hideControlsTimer != null && binding.playerSmallLayout.getVisibility() == View.VISIBLE) {
            hideControlsTimer.cancel();
            hideControlsTimer.start();
        }
    }

    /**
     * Back steps down one level at a time: landscape to portrait, then full size to normal size,
     * then the default back action.
     */
    @Override
    protected void onBackClicked() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (fullscreen) {
                fullscreen = false;
                applyOrientationLayout();
            } else {
                super.onBackClicked();
            }
        }
    }

    @Override
    protected void onRightTitleClick() {
        super.onRightTitleClick();
        // Opens the feedback page, with type=200 appended to its URL, in the in-app web view.
        IntentBuilder.create()
                .putString("WEB_PAGE_URL", ApiPaths.getUrl(ApiPaths.FEEDBACK) + "?type=200")
                .startActivityTo(context, InnerWebPageActivity.class);
    }

    @Override
    public void finish() {
        super.finish();

        // The exit animation is set right after finish so it applies to this transition.
        overridePendingTransition(0, R.anim.slide_out_to_right);
    }

    /**
     * A nodeId at or past the episode count changes nothing. A negative nodeId unlocks every
     * episode; otherwise only nodeId is marked available. The adapter is then refreshed with
     * startIndex selected, and playEpisode(startIndex) runs its own locked check again.
     */
    private void onUnlockEpisode(int startIndex, int nodeId) {
        if (series == null || series.episodes == null || series.episodes.size() <= nodeId) {
            return;
        }
        if (nodeId < 0) {//全部解锁
            for (Episode episode : series.episodes) {
                episode.available = 1;
            }
        } else {
            series.episodes.get(nodeId).available = 1;
        }
        episodeAdapter.setItems(series.episodes, startIndex);
        playEpisode(startIndex);
    }

    private void resetSeeking() {
        isSeeking = false;
    }

    /**
     * Takes the seek bar's position as the new playProgress and sends it to the service, with
     * pendingResume noting that the service was not playing. isSeeking is cleared 500 ms later, so
     * progress reports arriving right after the seek do not move the bar.
     */
    public void commitSeek() {
        if (series == null || series.baseInfo == null) {
            return;
        }
        if (binding != null) {
            playProgress = binding.storeSb.getProgress();
            if (playerService != null) {
                if (!playerService.isPlaying()) {
                    pendingResume = true;
                }
                playerService.seekTo(playProgress);
            }
            binding.storeSb.postDelayed(this::resetSeeking, 500);
        }
    }

    /**
     * Window brightness becomes the start value plus (startY − endY) / (0.7 × screenHeight), kept
     * within 0.01..1. A window value of 0 or below, which includes the negative follow-the-system
     * value, starts from 0.5. Example: with height 2000, a 700 px upward swipe adds 700 / 1400 =
     * 0.5, so 0.3 becomes 0.8 and the bar shows 80.
     */
    public void adjustBrightness(float startY, float endY, float disX, float disY) {
        if (startBrightness < 0) {
            startBrightness = getWindow().getAttributes().screenBrightness;
            if (startBrightness <= 0) {
                startBrightness = 0.5f;
            }
            if (startBrightness < 0.01f) {
                startBrightness = 0.01f;
            }
        }
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        float changeBrightness = (startY - (int) endY) / (screenHeight * 0.7f);
        // 改变系数根据屏幕大小调整
        attr.screenBrightness = startBrightness + changeBrightness; // 根据起始值变化，而非当前值
        if (attr.screenBrightness > 1.0f) {
            attr.screenBrightness = 1.0f;
        } else if (attr.screenBrightness < 0.01f) {
            attr.screenBrightness = 0.01f;
        }
        getWindow().setAttributes(attr);
        int percentage = (int) (attr.screenBrightness * 100);
        binding.playerSmallProgressBar.setProgress(percentage);
    }

    /**
     * Uses the same 70% screen-height scale as brightness, but in steps of maxVolume. With max 15,
     * current 5, height 2000 and a 700 px upward swipe: 5 + 0.5 × 15 = 12.5, set as 12 and shown
     * as 83 percent. FLAG_PLAY_SOUND plays the system feedback tone on each change.
     */
    public void adjustVolume(float startY, float endY, float disX, float disY) {
        if (currentVolume == -1) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (currentVolume < 0) {
                currentVolume = 0;
            }
        }
        float volumeChange = (startY - endY) / (screenHeight * 0.7f);
        volumeChange = currentVolume + volumeChange * maxVolume;
        if (volumeChange > maxVolume) {
            volumeChange = maxVolume;
        } else if (volumeChange < 0) {
            volumeChange = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volumeChange, AudioManager.FLAG_PLAY_SOUND);
        int percentage = (int) (volumeChange / maxVolume * 100);
        binding.playerSmallProgressBar.setProgress(percentage);
    }

    /**
     * Showing reads the current volume or brightness as the gesture's starting value and sets the
     * icon and bar. Hiding resets currentVolume to -1, so the next volume gesture reads the stream
     * again.
     */
    public void showGestureOverlay(boolean visible, boolean isVolume) {
        if (visible) {
            if (binding.ivControlNext.getVisibility() == View.GONE) {
                binding.ivControlNext.setVisibility(View.VISIBLE);
            }
            float proportion;
            if (isVolume) {
                binding.ivClose.setImageResource(R.drawable.ic_light_volume);
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                proportion = 1f * currentVolume / maxVolume;
            } else {
                binding.ivClose.setImageResource(R.drawable.ic_brightness);
                startBrightness = getWindow().getAttributes().screenBrightness;
                proportion = startBrightness;
            }
            int percentage = (int) (proportion * 100);
            binding.playerSmallProgressBar.setProgress(percentage);
        } else {
            currentVolume = -1;
            binding.ivControlNext.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 may show the rating prompt. 1001 is the overlay settings screen
        // opened by checkOverlayPermission.
        if (requestCode == 1 || requestCode == 2) {
            RatingDialog.RatingPrompter.create(this).setSource(2).showIfEligible();
        } else if (requestCode == 1001) {
            checkOverlayPermission();
        }
    }

    /**
     * Always returns true, so the player area consumes ACTION_DOWN and keeps receiving the rest of
     * each touch. Finger-up ends the current gesture first: a seek is committed and its popup
     * hidden, or a volume or brightness overlay is hidden. The mode returns to NONE before the
     * detector sees the event.
     */
    private boolean onOverlayTouch(GestureDetector gestureDetector, View v, MotionEvent event) {
        if (v != null && event != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 手指抬起时结束
                if (gestureMode == GestureType.PROGRESS) {
                    commitSeek();
                    binding.llControllerPadding.setVisibility(View.GONE);
                } else {
                    showGestureOverlay(false, false);
                }
                gestureMode = GestureType.NONE;
            }
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * While visible, the loading bar blocks play, double tap and seek swipes, except when
     * playState is 4.
     */
    private boolean isLoadingOverlayShown() {
        return binding != null && binding.llControllerBar.getVisibility() == View.VISIBLE && playState != 4;
    }

    /**
     * Hides the ivControlPre view posted from initViews, unless the page is already gone.
     */
    private void hideOverlayDelayed() {
        if (!ActivityUtils.isDestroyed(this) && binding != null) {
            binding.ivControlPre.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvComments) {//展示评论面板
            if (commentPanel != null) {
                commentPanel.showBanner();
            }
        } else if (id == R.id.favoriteTv) {//选集面板
            if (episodeTracker != null) {
                episodeTracker.showAtEpisode(episodeIndex);
            }
        } else if (id == R.id.ivPlay) {
            hideErrorPanel();
            // The error panel is hidden before the loading check, so a tap clears it even when the
            // click is then ignored.
            if (isLoadingOverlayShown()) {
                return;
            }
            if (playerService != null) {
                // Modes 0, 4 and 5 start the current episode, 1 stops, 2 pauses and 3 resumes.
                if (playMode == 0 || playMode == 4 || playMode == 5) {
                    playerService.playCurrent();
                } else if (playMode == 1) {
                    playerService.stopPlayback(false);
                } else if (playMode == 2) {
                    playerService.pausePlayback();
                } else if (playMode == 3) {
                    if (playerService != null) {
                        playerService.resumePlayback();
                    }
                }
            }
        } else if (id == R.id.ivLock) {
            if (playerService != null) {
                // ivLock plays the next episode and is visible only in the full-size layout.
                playerService.playNext();
            }
        } else if (id == R.id.flVideoContainer) {// 点击视频区域切换控件显示状态
            if (binding == null) {
                return;
            }
            if (binding.playerSmallLayout.getVisibility() == View.VISIBLE) {
                binding.playerSmallLayout.setVisibility(View.GONE);
                // 取消自动隐藏计时器
                if (hideControlsTimer != null) {
                    hideControlsTimer.cancel();
                }
            } else {
                binding.playerSmallLayout.setVisibility(View.VISIBLE);
            }
            setControlsVisible(binding.playerSmallLayout.getVisibility() == View.VISIBLE);
        } else if (id == R.id.ivFull) {
            // ivFull enters the floating window after the permission check.
            checkOverlayPermission();
        } else if (id == R.id.tvNext) {
            // The popup reports the chosen speed to setPlaybackSpeed.
            new MediaSpeedRatePopup.Builder(context)
                    .setSpeed(playbackSpeed)
                    .setMode(2)
                    .setListener(speed -> setPlaybackSpeed(speed))
                    .build();
        } else if (id == R.id.fullDescriptionTv) {
            if (binding == null) {
                return;
            }
            // onSwitchSource sets this exact text for error 11003, so the button's label decides
            // between unlock and feedback.
            if ("解锁剧集".contentEquals(binding.fullDescriptionTv.getText())) {
                // 解锁剧集
                EventTracker.onEvent(this, "short_play_xiangqing_jiesuo_click");
                showUnlockPopup(episodeIndex);
            } else {
                onRightTitleClick();
            }
        } else if (id == R.id.ivShare) {// 分享
            EventTracker.onEvent(context, "short_play_xiangqingye_share_click");
            // Sharing needs base info; the tracking event is sent even when it is missing.
            if (series == null || series.baseInfo == null) {
                return;
            }
            new SharePopupWindow.Builder(this)
                    .setShareType(0)
                    .setId(series.baseInfo.seriesId)
                    .setDescription(series.baseInfo.name)
                    .setUrl(series.baseInfo.desc)
                    .setThumbUrl(series.baseInfo.cover)
                    .show(getWindow().getDecorView());
        } else if (id == R.id.ivCover) {
            // In landscape, ivCover returns to portrait. For series with layout 1 it rotates to
            // landscape instead of enlarging in portrait; otherwise it toggles the portrait
            // full-size layout.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }
            if (series != null && series.baseInfo != null && series.baseInfo.layout == 1 && !fullscreen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                return;
            }
            fullscreen = !fullscreen;
            applyOrientationLayout();
        } else if (id == R.id.ivSpeed) {
            // Opens the landscape episode picker, whose selection goes through playEpisode.
            new EpisodeLandscapePopup.EpisodeLandscapePopupBuilder(this)
                    .setSeries(this.series, episodeIndex)
                    .setListener(this::playEpisode)
                    .show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLogger.logInfo("onConfigurationChanged------------");
        // Screen size is read again because the gesture halves and the brightness and volume
        // scaling depend on it.
        screenHeight = StatusBarUtils.getScreenHeight(context);
        screenWidth = StatusBarUtils.getScreenWidth(context);
        // 处理屏幕旋转
        Window window = getWindow();
        // Rotation sets fullscreen, so the layout and onBackClicked follow the orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            AppLogger.logInfo("onConfigurationChanged------------横屏");
            fullscreen = true;
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            applyOrientationLayout();
        } else {// 竖屏
            AppLogger.logInfo("onConfigurationChanged------------竖屏");
            fullscreen = false;
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            applyOrientationLayout();
        }
    }

    /**
     * Full size makes the player match its parent, shows the speed, next and lock buttons, and
     * places the current time above the play button and the cover button left of ivSpeed. Normal
     * size sets height 0, which in ConstraintLayout means match constraints, so the ratio from
     * updateAspectRatio applies, and it restores the compact row next to the play button.
     */
    private void applyOrientationLayout() {
        binding.ivControlPre.setVisibility(View.GONE);
        Window window = getWindow();
        if (fullscreen) {
            window.setNavigationBarColor(Color.BLACK);

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.fullPlayerLayout.getLayoutParams();
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            binding.fullPlayerLayout.setLayoutParams(params);
            // The icon depends on both the size and whether a 16:9 ratio is set; these are the
            // same four cases updateAspectRatio chooses from.
            binding.ivCover.setImageResource(TextUtils.isEmpty(params.dimensionRatio) ? R.drawable.ic_todetail_fullscreen : R.drawable.ic_todetail_fullscreen_2);
            binding.ivSpeed.setVisibility(View.VISIBLE);
            binding.tvNext.setVisibility(View.VISIBLE);
            binding.ivLock.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams bottomParams = (ConstraintLayout.LayoutParams) binding.ivPlay.getLayoutParams();
            bottomParams.bottomMargin = DensityUtils.dp2px(this, 12);
            binding.ivPlay.setLayoutParams(bottomParams);
            ConstraintLayout.LayoutParams smallParams = (ConstraintLayout.LayoutParams) binding.tvCurrent.getLayoutParams();
            smallParams.startToStart = binding.ivPlay.getId();
            smallParams.bottomToTop = binding.ivPlay.getId();
            smallParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            smallParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            smallParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;
            smallParams.bottomMargin = DensityUtils.dp2px(this, 10);
            binding.tvCurrent.setLayoutParams(smallParams);
            ConstraintLayout.LayoutParams backParam = (ConstraintLayout.LayoutParams) binding.ivCover.getLayoutParams();
            backParam.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            backParam.endToStart = binding.ivSpeed.getId();
            backParam.rightMargin = 0;
            binding.ivCover.setLayoutParams(backParam);
            ConstraintLayout.LayoutParams windowFParam = (ConstraintLayout.LayoutParams) binding.tvDuration.getLayoutParams();
            windowFParam.endToEnd = binding.ivSpeed.getId();
            windowFParam.endToStart = ConstraintLayout.LayoutParams.UNSET;
            binding.tvDuration.setLayoutParams(windowFParam);
            toolbar.setRightTitleVisible(View.VISIBLE);
            toolbar.setLeftTitleVisible(View.VISIBLE);
        } else {
            window.setNavigationBarColor(getResources().getColor(R.color.transparent));

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.fullPlayerLayout.getLayoutParams();
            params.height = 0;
            binding.fullPlayerLayout.setLayoutParams(params);
            binding.ivCover.setImageResource(TextUtils.isEmpty(params.dimensionRatio) ? R.drawable.ic_todetail_fullscreen_3 : R.drawable.ic_todetail_fullscreen_4);
            binding.ivSpeed.setVisibility(View.GONE);
            binding.tvNext.setVisibility(View.GONE);
            binding.ivLock.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams bottomParams = (ConstraintLayout.LayoutParams) binding.ivPlay.getLayoutParams();
            bottomParams.bottomMargin = DensityUtils.dp2px(this, 4);
            binding.ivPlay.setLayoutParams(bottomParams);
            ConstraintLayout.LayoutParams smallParams = (ConstraintLayout.LayoutParams) binding.tvCurrent.getLayoutParams();
            smallParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
            smallParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            smallParams.topToTop = binding.ivPlay.getId();
            smallParams.bottomToBottom = binding.ivPlay.getId();
            smallParams.startToEnd = binding.ivPlay.getId();
            smallParams.bottomMargin = 0;
            binding.tvCurrent.setLayoutParams(smallParams);
            ConstraintLayout.LayoutParams backParam = (ConstraintLayout.LayoutParams) binding.ivCover.getLayoutParams();
            backParam.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            backParam.endToStart = ConstraintLayout.LayoutParams.UNSET;
            backParam.rightMargin = DensityUtils.dp2px(this, 8);
            binding.ivCover.setLayoutParams(backParam);
            ConstraintLayout.LayoutParams windowFParam = (ConstraintLayout.LayoutParams) binding.tvDuration.getLayoutParams();
            windowFParam.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            windowFParam.endToStart = binding.ivFull.getId();
            binding.tvDuration.setLayoutParams(windowFParam);
            toolbar.setRightTitleVisible(View.GONE);
            toolbar.setLeftTitleVisible(View.GONE);
        }
    }

    /**
     * Layout 1 gives the player a 16:9 ratio and other layouts an empty ratio; height 0 marks the
     * normal-size layout when the icon is chosen. Called when series data arrives and from
     * onVolumeChanged.
     */
    private void updateAspectRatio() {
        if (binding == null || series == null) {
            return;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.fullPlayerLayout.getLayoutParams();
        if (series.baseInfo.layout == 1) {// 横向内容
            params.dimensionRatio = "16:9";
            binding.ivCover.setImageResource(params.height == 0 ? R.drawable.ic_todetail_fullscreen_4 : R.drawable.ic_todetail_fullscreen_2);
        } else {// 竖向内容
            params.dimensionRatio = "";
            binding.ivCover.setImageResource(params.height == 0 ? R.drawable.ic_todetail_fullscreen_3 : R.drawable.ic_todetail_fullscreen);
        }
        binding.fullPlayerLayout.setLayoutParams(params);
    }

    private void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        if (playerService != null) {
            playerService.setPlaybackRate(speed);
        }
        if (speed == 1f) {
            binding.tvNext.setText("倍速");
        } else {
            // Float concatenation gives labels such as 1.5X or 2.0X.
            binding.tvNext.setText(speed + "X");
        }
    }

    /**
     * The listener is removed and the service unbound before the floating hand-off, so the service
     * stops calling into this page. If floating was set, the float manager takes the service and
     * the window tagged 10003 is shown; otherwise the service is stopped and any float dismissed.
     */
    @Override
    protected void onDestroy() {
        AppLogger.logInfo("onDestroy: ---activity destroy");
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        releaseBanner();
        if (commentPanel != null) {
            commentPanel.destroyBanner();
        }
        EventBus.getDefault().unregister(this);
        if (this.hideControlsTimer != null) {
            this.hideControlsTimer.cancel();
        }
        if (playerService != null) {
            playerService.removeListener(playerListener);
        }
        if (this.serviceConnection != null) {
            unbindService(this.serviceConnection);
        }
        // 画中画跳转时不释放播放器和服务，交给小窗继续使用
        if (LordeRexFloatManager.getInstance().isFloating()) {
            LordeRexFloatManager.getInstance().withPlayerService(playerService).showFloat();
            FloatWindow.showByTag(10003);
        } else {
            if (playerService != null) playerService.stopService();
            LordeRexFloatManager.getInstance().dismissFloat();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage msg) {
        if (msg != null) {
            ActivityUtils.finish(context);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In floating mode, playback continues while the page goes away.
        if (LordeRexFloatManager.getInstance().isFloating()) {//不处理
            return;
        }
        // Leaving the screen pauses playback that is not auto play and asks onResume to continue
        // it.
        if (playerService != null && !playerService.isAutoPlay()) {
            pausePlayback(true);
        }
    }

    /**
     * resumeOnStart records whether this pause stopped running playback that should continue
     * later, and is false when nothing was playing. The listener's onPause calls this with false,
     * which clears any pending resume.
     */
    public void pausePlayback(boolean resume) {
        if (playerService == null) return;
        if (playerService.isPlaying()) {
            playerService.pausePlayback();
            resumeOnStart = resume;
        } else {
            resumeOnStart = false;
        }
        if (hideControlsTimer != null) {
            hideControlsTimer.cancel();
        }
        binding.fullPlayerLayout.setKeepScreenOn(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerService == null) return;
        // Resumes once. Modes 4 and 5 restart the proxy and retry. Mode 3 stops and retries when
        // restartProxy returns true, and otherwise resumes in place. Other modes are left as they
        // are.
        if (resumeOnStart) {
            resumeOnStart = false;
            if (playMode != 4 && playMode != 5) {
                if (playMode == 3) {
                    if (playerService.restartProxy()) {
                        playerService.stopPlayback(false);
                        playerService.retryPlay();
                    } else {
                        playerService.resumePlayback();
                    }
                    binding.fullPlayerLayout.setKeepScreenOn(true);
                    restartHideTimer();
                }
            } else {
                playerService.restartProxy();
                playerService.retryPlay();
            }
        }

        // Mode 2 restores the pause icon when the page returns.
        if (playMode == 2) {
            binding.ivPlay.setImageResource(R.drawable.ic_media_pause);
        }
    }

    /**
     * Registers one listener that forwards service events to the page, then puts the service's
     * video view into the player frame. With onlyBind false it also asks the service to load
     * quqiId at episodeIndex; with true it only attaches to what is already loaded.
     */
    public void bindPlayerCallbacks(boolean onlyBind) {
        if (playerService != null) {
            playerService.addListener(playerListener = new PlayerListener() {
                @Override
                public void onPlay() {
                    showLoadingState();
                }

                @Override
                public void onPause() {
                    // A pause coming from the service does not request a resume on return.
                    pausePlayback(false);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onStop() {

                }

                @Override
                public void onSeek(long position) {

                }

                @Override
                public void onRelease() {

                }

                @Override
                public void onPrepare() {

                }

                @Override
                public void onResume() {
                    hideLoading();
                }

                @Override
                public void onSpeedChanged(int mode) {
                    // This callback carries the playback mode, which is stored in playMode.
                    playMode = mode;
                    //确保UI按钮状态正确
                    updatePlayButton(playerService);
                }

                @Override
                public void onVolumeChanged(float leftVolume, float rightVolume) {
                    updateAspectRatio();
                }

                @Override
                public void onStateChanged(ConfirmCallback confirm) {
                    // The service's confirm callback goes straight to the dialog, so its buttons
                    // decide whether playback continues.
                    showMobileDataDialog(confirm);
                }

                @Override
                public void onMessage(String msg) {
                    showToast(msg);
                }

                @Override
                public void onLoading() {

                }

                @Override
                public void onComplete() {
                    dismissLoading();
                }

                @Override
                public void onQualityChanged(int state) {
                    // Stores the state that showLoadingState and isLoadingOverlayShown read.
                    playState = state;
                }

                @Override
                public void onSwitchSource(int errCode, String errMsg) {
                    // ivEpisodes is the error panel. It also blocks seek swipes until
                    // hideErrorPanel runs.
                    binding.ivEpisodes.setVisibility(View.VISIBLE);
                    if (errCode == 11003) {//未解锁
                        binding.tvDuration.setText("当前剧集尚未解锁，点击按钮解锁观看");
                        binding.fullDescriptionTv.setVisibility(View.VISIBLE);
                        binding.fullDescriptionTv.setText("解锁剧集");
                    } else {
                        binding.tvDuration.setText(errMsg);
                        binding.fullDescriptionTv.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSeriesChanged(LordeRex series) {
                    if (series == null || series.baseInfo == null) {
                        return;
                    }
                    toolbar.setTitle(series.baseInfo.name);
                    binding.loadingView.setVisibility(View.GONE);

                    episodeAdapter.setItems(series.episodes, episodeIndex);
                    binding.storeRv.scrollToPosition(episodeIndex);
                    if (commentPanel != null) {
                        commentPanel.bind(series);
                    }
                    if (episodeTracker != null) {
                        episodeTracker.bind(series, episodeIndex);
                    }

                    // The field is set before updateAspectRatio, which returns early while series
                    // is null.
                    LordeRexPlayerPage.this.series = series;
                    updateAspectRatio();
                    ViewUtils.enable(binding.ivFull);
                    ViewUtils.enable(binding.ivCover);
                    ViewUtils.enable(binding.ivSpeed);
                    ViewUtils.enable(binding.tvNext);

                    binding.tvProgress.setText(series.baseInfo.name);
                    binding.favoriteTv.setText(series.baseInfo.episodeCount + "集全");
                    binding.storeLl.removeAllViews();
                    // Tags are separated by '#', and empty pieces are skipped: "#drama##city"
                    // gives two chips, drama and city.
                    String[] tags = series.baseInfo.tags.split("#");
                    LayoutInflater inflater = LayoutInflater.from(LordeRexPlayerPage.this);

                    for (String tag : tags) {
                        if (!tag.isEmpty()) {
                            LordeRexTagLayoutBinding vb = LordeRexTagLayoutBinding.inflate(inflater, binding.storeLl, false);
                            vb.getRoot().setText(tag);
                            binding.storeLl.addView(vb.getRoot());
                        }
                    }
                }

                @Override
                public void onEpisodeChanged(int episode, Episode item) {
                    hideErrorPanel();
                    episodeIndex = episode;
                    episodeAdapter.setSelectedIndex(episodeIndex);
                    binding.storeRv.scrollToPosition(episodeIndex);
                    if (episodeTracker != null) {
                        episodeTracker.update(episodeIndex);
                    }
                }

                @Override
                public void onProgress(long duration, long progress) {
                    playProgress = progress;
                    refreshProgressUi();
                }

                @Override
                public void onNetSpeedChanged(long speed) {
                    updateNetSpeed(speed);
                }
            });

            // A reused view is first detached from its previous parent, since a view can have only
            // one parent. It is added at index 0 so it draws under the overlay controls, and made
            // non-clickable so touches reach the player frame's listener.
            View videoView = playerService.getVideoView();
            if (videoView == null) {
                videoView = playerService.createVideoView();
            } else {
                ViewGroup parent = (ViewGroup) videoView.getParent();
                if (parent != null) parent.removeView(videoView);
            }
            if (videoView != null) {
                binding.fullPlayerLayout.addView(videoView, 0,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                videoView.clearFocus();
                videoView.setClickable(false);
                playerService.bindView(videoView);
            }
            if (!onlyBind) {
                playerService.setSeries(quqiId, episodeIndex);
            }
        }
    }

    /**
     * 展示非 WiFi 环境下的确认弹窗
     */
    public void showMobileDataDialog(ConfirmCallback callback) {
        // The loading bar and any open confirmDialog are cleared before the mobile-data question
        // is asked.
        hideLoading();
        new NewCommonDialog.CommonDialogBuilder(context)
                .setTitle("提示")
                .setMessage("当前非wifi环境，继续播放视频需耗费流量")
                .setCancelText("暂停播放")
                .setConfirmText("继续播放")
                .setCallback(callback)
                .build()
                .show();
    }
}
