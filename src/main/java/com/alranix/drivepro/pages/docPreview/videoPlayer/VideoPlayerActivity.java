/*
 * Plays one video at a time by binding to VideoPlayerService, placing the service's video view
 * under this screen's controls and turning the service's MediaEventListener callbacks into seek
 * bar, loading, error and cover updates. initViews reads the item ids from the intent. initAdapter
 * either reuses a service that NorlaLioManager still holds for the same item or stops it, then
 * binds and starts a service whose connection registers the listener. Root-view touches drive
 * brightness, volume and seek gestures plus tap toggles, sharing playerStatus, playState,
 * playPosition and seeking with the callbacks. onDestroy unbinds and either hands the service to a
 * floating window or stops it.
 */
package com.alranix.drivepro.pages.docPreview.videoPlayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import reward.RewardTrialController;
import reward.RewardTrialListener;
import reward.RewardTrialView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.cicada.player.utils.ass.AssSubtitleView;
import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.VideoPlayerLayoutBinding;
import com.alranix.drivepro.model.DocDetail;
import com.alranix.drivepro.model.PictureDetail;
import com.alranix.drivepro.model.PrivateSpaceToken;
import com.alranix.drivepro.model.SelectMedia;
import com.alranix.drivepro.model.VipInfo;
import com.alranix.drivepro.model.VipRightsConfig;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.docPreview.videoPlayer.service.VideoPlayerService;
import com.alranix.drivepro.pages.guidePage.UserGuidePage;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.alranix.drivepro.widget.audioAutoStopPopup.AudioAutoStopPopup;
import com.alranix.drivepro.widget.ratingDialog.RatingDialog;
import com.alranix.drivepro.widget.speedRatePopup.MediaSpeedRatePopup;
import com.alranix.drivepro.widget.videoPlayListPopup.PlayListPopup;
import com.alranix.drivepro.widget.videoPlayListPopup.PopupListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

import app.env.FrozenGroupDialogs;
import app.env.SpinnerAnimator;
import app.env.WebPageLauncher;
import app.env.CommonUtils;
import app.env.FileUtils;

import app.event.EventMessage;
import app.event.LongPair;
import app.event.TimedToken;
import app.prefs.AppPrefs;
import app.session.AccountManager;
import app.bootstrap.ImageLoader;
import app.norlalio.NorlaLioManager;
import app.floatwindow.FloatWindow;
import app.media.callback.MediaEventListener;
import app.doc.DocPresenter;
import app.doc.FileActionPresenter;
import app.doc.FileSpaceCallback;
import app.util.ActivityUtils;
import app.util.AppLogger;
import util.DensityUtils;
import app.util.NumberUtils;
import app.util.StatusBarUtils;
import app.util.TimeFormatter;
import app.util.ViewUtils;

import analytics.EventTracker;
import signature.VersionSignature;
import tv.TvDevicePopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.ConfirmCallback;

/**
 * Implements FileSpaceCallback, whose methods update the title, the collect flag and the current
 * item. Every control click is handled by the single onClick switch.
 */
public class VideoPlayerActivity extends BaseActivity implements FileSpaceCallback, View.OnClickListener {
    /**
     * Identify the item being played. They start from the launch intent and are overwritten when
     * another item is chosen, so later readers see the current item, not the launched one.
     */
    public long quqiId, nodeId;
    public String dirName, requestToken, squareId;
    public int fileMode;
    public boolean isFromFloat;
    /**
     * Suffix appended to every toolbar title. It stays empty until a chosen media item supplies
     * one.
     */
    public String optExt = "";

    private VideoPlayerLayoutBinding binding;

    /**
     * screenWidth and screenHeight scale every gesture and are re-read on each configuration
     * change. savedVolume is -1 while no volume has been captured for the current touch. maxVolume
     * is the music stream maximum and the divisor for volume percentages.
     */
    private int screenWidth, screenHeight, maxVolume = 0, savedVolume = -1;
    /**
     * Last reported position, in the seek bar's unit. It is printed as minutes and seconds by
     * dividing by 60, so 125 shows as 02:05.
     */
    public long playPosition = 0;
    /**
     * Set by seekToProgress when a seek is issued while the service is not playing.
     */
    boolean resumeAfterSeek = false;
    /**
     * Window brightness at gesture start. A negative value means it still has to be read from the
     * window.
     */
    private float startBrightness = -1.0F;
    /**
     * While true, updateProgressUi leaves the seek bar thumb alone, so position reports cannot
     * pull it away from where the user is dragging. It is cleared 500 ms after the seek is sent.
     */
    private boolean seeking = false;
    /**
     * Load state from the service (getLoadState, onPositionChanged). onIndexChanged also sets 2,
     * which suppresses the loading overlay; network speed text is shown only in state 4.
     */
    public int playState = 1;
    /**
     * True from onDown until the first onScroll of the touch, so the gesture type is picked once
     * per touch from its first movement.
     */
    private boolean gestureStarted = false;

    /**
     * Ten-second countdown that hides the toolbar and control bar when it finishes;
     * restartHideTimer resets it.
     */
    private CountDownTimer hideTimer;

    /**
     * Chosen on the first scroll of a touch and reset to NONE on ACTION_UP in handleTouch.
     */
    private @GestureType int gestureMode = GestureType.NONE;
    /**
     * seekTarget is the progress the current horizontal drag points to; seekStart is the seek bar
     * progress when that drag began.
     */
    private float seekTarget = 0;
    private float seekStart = 0L;
    private AudioManager audioManager;
    private PictureDetail currentDetail;
    /**
     * Whether onResume should restart playback. It is set only when pauseOnLeave actually paused a
     * playing service.
     */
    private boolean resumeOnForeground = false;
    /**
     * Play state from service.getPlayState and onRotate. It picks the play/pause icon and the
     * branch taken by double tap, the centre button and onResume.
     */
    private int playerStatus = 0;

    private MediaEventListener playerCallback;
    private ServiceConnection serviceConnection;
    private PlayListPopup playListPopup;
    private VideoPlayerService playerService;

    private RewardTrialView trialController;

    /**
     * Set once a detail has loaded or a size limit was reported; after that, showing the controls
     * also refreshes the trial view.
     */
    private boolean needReload;
    private FileActionPresenter actionHelper;
    private NewCommonDialog transcodingDialog;
    /**
     * Subtitle view placed into relativeLayout by the subtitles button; each press replaces it.
     */
    private View subtitleView;
    /**
     * Created on the first showCover call and reused to spin and pause the cover image.
     */
    private SpinnerAnimator coverHelper;

    @Override
    protected View createContentView() {
        // The binding is kept for the activity's whole life, yet many methods and callbacks still
        // check it for null before touching views.
        binding = VideoPlayerLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy; onMessageEvent receives the posted
        // messages on the main thread.
        setupToolbar(binding.toolbarBinding.toolbar);
        EventBus.getDefault().register(this);

        // Closes other floating windows. 10002 is the same tag onDestroy shows again when handing
        // playback to the float.
        FloatWindow.destroyOthers(10002);
        // Without extras the ids stay 0 and fileMode stays 1; the service is later started with
        // whatever these fields hold.
        Intent intent = getIntent();
        if (intent != null) {
            quqiId = intent.getLongExtra("QUQI_ID", 0L);
            nodeId = intent.getLongExtra("NODE_ID", 0L);
            requestToken = intent.getStringExtra("REQUEST_TOKEN");
            dirName = intent.getStringExtra("DIR_NAME");
            fileMode = intent.getIntExtra("fileMode", 1);
            isFromFloat = intent.getBooleanExtra("IS_FROM_FLOAT", false);
            squareId = intent.getStringExtra("SQUARE_ID");
        }

        setFileMode(fileMode);

        toolbar.setRightIcon(org.geometerplus.zlibrary.ui.android.R.drawable.ic_more_white);
        binding.toolbarBinding.fourthIcon.setImageResource(R.drawable.video_audio_mode_icon);
        binding.toolbarBinding.fifthIcon.setImageResource(R.drawable.video_cast_tv_icon);
        toolbar.setTitleVisible(View.GONE);
        toolbar.setLeftTitleVisible(View.VISIBLE);
        // fileMode 5 hides the more-actions icon; every other mode shows it.
        if (fileMode == 5) {
            toolbar.setRightIconVisible(View.GONE);
        } else {
            toolbar.getRightIcon().setVisibility(View.VISIBLE);
        }

        // The music stream is the one that adjustVolume and showGestureOverlay read and write.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // fileMode 5 also hides the audio-mode icon. maybeShowUserGuide needs that icon visible,
        // so it is only tried for other modes.
        if (fileMode == 5) {
            toolbar.setRightIconVisible(View.GONE);
            binding.toolbarBinding.fourthIcon.setVisibility(View.GONE);
        } else {
            toolbar.getRightIcon().setVisibility(View.VISIBLE);
            maybeShowUserGuide();
        }

        // These stay disabled until later code enables them: the reuse path in initAdapter,
        // updatePlayState, the TV exit button and the onDetailLoaded, onPrepare and onClose
        // callbacks.
        ViewUtils.disable(binding.imageViewF);
        ViewUtils.disable(binding.imageViewJ);
        ViewUtils.disable(binding.toolbarBinding.fifthIcon);
        ViewUtils.disable(binding.toolbarBinding.fourthIcon);
    }

    @Override
    protected void loadData() {
        // Screen size is read here and again in onConfigurationChanged; the gesture maths divides
        // by it.
        screenHeight = StatusBarUtils.getScreenHeight(context);
        screenWidth = StatusBarUtils.getScreenWidth(context);
    }

    @Override
    protected void initAdapter() {
        // NorlaLioManager holds the service and detail left behind by a floating window. The float
        // is hidden before this screen takes over.
        VideoPlayerService service = NorlaLioManager.getInstance().getPlayerService();
        PictureDetail detail = NorlaLioManager.getInstance().getPictureDetail();
        NorlaLioManager.getInstance().hideFloat();
        
        EventTracker.trackValue(context, "video_play", AccountManager.getInstance().getVipType() + "");
        // Reuse happens only when the held detail matches both quqiId and nodeId and a service
        // exists. The UI is then restored from the service's current rate, play and load states
        // instead of waiting for callbacks.
        if (detail != null && detail.quqiId == quqiId && detail.nodeId == nodeId) {
            if (service != null) {
                this.currentDetail = detail;
                toolbar.getRightIcon().setEnabled(currentDetail.isExist);
                ViewUtils.enable(binding.imageViewF);
                ViewUtils.enable(binding.imageViewJ);
                ViewUtils.enable(binding.toolbarBinding.fourthIcon);
                binding.imageViewB.setVisibility(service.isPlaying() || service.isAutoPlay() ? View.GONE : View.VISIBLE);
                playerStatus = service.getPlayState();
                playState = service.getLoadState();
                // Exactly 1.0 shows the default speed label; any other rate shows as a number with
                // X, like 1.5X.
                if (service.getPlaybackRate() == 1.0F) {
                    binding.textViewG.setText("倍速");
                } else {
                    binding.textViewG.setText(service.getPlaybackRate() + "X");
                }

                // Any load state other than 0 shows the loading overlay right away.
                if (playState != 0) {
                    showLoadingSpeed();
                }
                updatePlayState(service);
            }
        } else {
            // A held service for a different item is stopped, and a fresh PictureDetail is built
            // for this item. If it has a screenshot URL, that image is shown as the cover until
            // playback starts.
            if (service != null) {
                service.stopSelf();
            }
            currentDetail = new PictureDetail(quqiId, nodeId, dirName);
            if (!TextUtils.isEmpty(currentDetail.screenShotUrl)) {
                ImageLoader.with(context).load(currentDetail.screenShotUrl).signature(new VersionSignature(currentDetail.version)).into(binding.imageViewB);
            }
        }
        toolbar.setLeftTitle(dirName + optExt);
        // On connect the binder yields the service, the listener is registered and the layout is
        // switched for the service's mode. Disconnection is not handled here.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                playerService = ((VideoPlayerService.ServiceBinder) iBinder).getService();
                bindPlayerCallback();
                updatePlayingUi();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };

        // The same ids, token and mode go to the service. It is both bound and started: an Android
        // started service keeps running after unbindService, which allows onDestroy to hand it to
        // the floating window.
        Intent intent = new Intent(this, VideoPlayerService.class);
        intent.putExtra("QUQI_ID", quqiId);
        intent.putExtra("NODE_ID", nodeId);
        intent.putExtra("SQUARE_ID", squareId);
        intent.putExtra("DIR_NAME", dirName);
        intent.putExtra("REQUEST_TOKEN", requestToken);
        intent.putExtra("fileMode", fileMode);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        startService(intent);

        // One detector turns root-view touches into double-tap, scroll and single-tap actions;
        // handleTouch feeds it every event.
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap does nothing while the loading overlay blocks input, or before the
                // service is bound.
                if (isSpeedOverlayShowing() || playerService == null) {
                    return false;
                }
                EventTracker.track(context, "video_play_dclick");

                // playerStatus 2 pauses and requests an interstitial, 1 stops the player, and 3
                // acts as a press on the centre play button. Other states do nothing.
                if (playerStatus == 2) {
                    playerService.pausePlayback();
                    showInterstitialAd(false);
                } else if (playerStatus == 1) {
                    playerService.stopPlayer(false);
                    resetPlaybackUi();
                } else if (playerStatus == 3) {
                    binding.imageViewJ.performClick();
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return super.onDoubleTapEvent(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Marks a new touch so that the next onScroll classifies the gesture.
                gestureStarted = true;
                return super.onDown(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No gestures run in auto-play mode, and none run when the platform passes a null
                // event.
                if (playerService != null && playerService.isAutoPlay() || e1 == null || e2 == null) {
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
                // Only the first scroll of a touch classifies it. A first step of dx 9, dy 2
                // passes the horizontal test (9 > 6). A step of dx 5, dy 2 passes neither test (2
                // < 10, 5 < 6), so gestureMode stays NONE for that whole touch.
                if (gestureStarted) {
                    seekTarget = 0;

                    // 计算x y 轴的滑动距离
                    if (Math.abs(distanceY) > Math.abs(distanceX) * 2.0F) {
                        // A vertical drag needs |dy| above twice |dx|. The left half of the screen
                        // controls brightness and the right half controls volume; each shows the
                        // level overlay.
                        if (e1.getX() < screenWidth / 2.0F) {
                            gestureMode = GestureType.BRIGHTNESS;
                            showGestureOverlay(true, false);
                        } else {
                            gestureMode = GestureType.VOLUME;
                            showGestureOverlay(true, true);
                        }
                    } else if (!isSpeedOverlayShowing() && binding.textWithIconB.getVisibility() != View.VISIBLE && binding.linearLayoutA.getVisibility() != View.VISIBLE && Math.abs(distanceX) > Math.abs(distanceY) * 3.0F) {
                        // A horizontal seek needs |dx| above three times |dy|, with no loading,
                        // replay or error overlay visible. It starts from the current seek bar
                        // progress and shows the time label on first use.
                        seekStart = binding.seekBar.getProgress();
                        gestureMode = GestureType.PROGRESS;
                        if (binding.linearLayoutB.getVisibility() != View.VISIBLE) {
                            EventTracker.track(context, "video_play_progress_slide");
                            binding.linearLayoutB.setVisibility(View.VISIBLE);
                            binding.textViewD.setText(String.format(Locale.CHINA, "%02d:%02d", playPosition / 60, (playPosition % 60)));
                            binding.textViewC.setText(String.format(Locale.CHINA, "/%02d:%02d", currentDetail.duration / 60, (currentDetail.duration % 60)));
                        }
                    }
                }

                if (gestureMode == GestureType.BRIGHTNESS) {
                    adjustBrightness(e1.getY(), e2.getY(), distanceX, distanceY);
                } else if (gestureMode == GestureType.VOLUME) {
                    adjustVolume(e1.getY(), e2.getY(), distanceX, distanceY);
                } else if (!isSpeedOverlayShowing() && gestureMode == GestureType.PROGRESS) {
                    seeking = true;
                    // The offset is measured from the touch's first point, and a full screen width
                    // moves half the seek bar range. With width 1080, max 600, seekStart 100 and a
                    // 540 px drag right: 100 + 540 * 600 / 2160 = 250. Results are clamped to
                    // 0..max.
                    seekTarget = seekStart + ((e2.getX() - e1.getX()) * binding.seekBar.getMax() / (screenWidth * 2));
                    if (seekTarget > binding.seekBar.getMax()) {
                        seekTarget = binding.seekBar.getMax();
                    } else if (seekTarget < 0) {
                        seekTarget = 0;
                    }
                    binding.seekBar.setProgress((int) seekTarget);
                    binding.textViewD.setText(String.format(Locale.CHINA, "%02d:%02d", ((int) seekTarget / 60), ((int) seekTarget % 60)));
                }
                // Cleared after every scroll, so later scrolls of the same touch reuse the chosen
                // mode.
                gestureStarted = false;
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (binding == null) {
                    return super.onSingleTapConfirmed(e);
                }

                // A tap hides the control bar and stops its timer, except in auto-play mode, where
                // taps only ever show it. The hide timer restarts only in playerStatus 2.
                if (binding.constraintLayoutB.getVisibility() == View.VISIBLE && (playerService == null || !playerService.isAutoPlay())) {
                    binding.constraintLayoutB.setVisibility(View.GONE);
                    if (hideTimer != null) {
                        hideTimer.cancel();
                    }
                } else {
                    binding.constraintLayoutB.setVisibility(View.VISIBLE);
                    if (playerStatus == 2) {
                        restartHideTimer();
                    }
                }
                // Brings the toolbar and trial entry in line with the control bar's new
                // visibility.
                setControlsVisible(binding.constraintLayoutB.getVisibility() == View.VISIBLE);
                return super.onSingleTapConfirmed(e);
            }
        });
        // Returning true makes the root consume every touch, so the detector sees the whole
        // sequence.
        binding.getRoot().setOnTouchListener((v, event) -> handleTouch(detector, v, event));

        binding.imageViewJ.setOnClickListener(this);
        binding.imageViewE.setOnClickListener(this);
        binding.imageViewG.setOnClickListener(this);
        binding.imageViewH.setOnClickListener(this);
        binding.imageViewF.setOnClickListener(this);
        binding.cornerTextViewB.setOnClickListener(this);
        binding.cornerTextViewA.setOnClickListener(this);
        binding.textWithIconB.setOnClickListener(this);
        binding.toolbarBinding.fifthIcon.setOnClickListener(this);
        binding.imageViewI.setOnClickListener(this);
        binding.imageViewA.setOnClickListener(this);
        binding.toolbarBinding.fourthIcon.setOnClickListener(this);
        binding.toolbarBinding.thirdIcon.setOnClickListener(this);
        // The time text follows every progress change, including setProgress calls from
        // updateProgressUi and scroll seeking. Only a finished thumb drag commits the seek.
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (binding != null) {
                    binding.textViewE.setText(String.format(Locale.CHINA, "%02d:%02d", progress / 60, (progress % 60)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
                EventTracker.track(context, "video_play_progress_bar_slide");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekToProgress();
            }
        });
        // Calls to restartHideTimer made earlier in this method found the timer null and skipped
        // it.
        createHideTimer();

        binding.textViewG.setOnClickListener(this);
        binding.imageViewD.setOnClickListener(this);
        binding.textWithIconA.setOnClickListener(this);
        binding.textViewI.setOnClickListener(this);
        binding.imageViewK.setOnClickListener(this);
        findViewById(R.id.llList).setOnClickListener(this);
        findViewById(R.id.tvSubtitles).setOnClickListener(this);

        // Serves the more-actions menu, downloads and file results for the current item.
        actionHelper = FileActionPresenter.create(this, fileMode, quqiId, new DocPresenter(this), requestToken);
        // Built with trial type 5 for a new user. Each callback returns early once the activity is
        // invalid. An ad showing pauses playback, a granted reward turns the service's trial mode
        // on, and a trial that ends without needing an upgrade turns it off.
        trialController = new RewardTrialController.Builder(this)
                .setNewUser(true)
                .setTrialType(5)
                .setListener(new RewardTrialListener() {
                    @Override
                    public void onVideoClosed() {
                    }
                    @Override
                    public void onAdShowing() {
                        if (ActivityUtils.isInvalid(context)) {
                            return;
                        }
                        if (playerService != null) {
                            playerService.pausePlayback();
                        }
                    }
                    @Override
                    public void onRewardGranted() {
                        if (ActivityUtils.isInvalid(context)) {
                            return;
                        }
                        if (playerService != null) {
                            playerService.setTrialMode(true);
                        }
                    }
                    @Override
                    public void onTrialEnded(boolean needUpgrade) {
                        if (ActivityUtils.isInvalid(context)) {
                            return;
                        }
                        if (!needUpgrade && playerService != null) {
                            playerService.setTrialMode(false);
                        }
                    }
                }).build();

        // Preload only: with true, the interstitial is loaded but not shown.
        showInterstitialAd(true);
    }

    /**
     * The loading/speed overlay blocks taps and seeks only while playState is not 4. In state 4 it
     * shows network speed but lets input through.
     */
    private boolean isSpeedOverlayShowing() {
        return binding != null && binding.relativeLayoutB.getVisibility() == View.VISIBLE && playState != 4;
    }

    /**
     * On finger lift, the seek is committed or the level overlay is hidden, and gestureMode is
     * reset before the detector sees the event. The event is still passed on so that taps are
     * recognised.
     */
    private boolean handleTouch(GestureDetector detector, View v, MotionEvent event) {
        if (v != null && event != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (gestureMode == GestureType.PROGRESS) {
                    seekToProgress();
                    binding.linearLayoutB.setVisibility(View.GONE);
                    binding.linearLayoutC.setVisibility(View.GONE);
                } else {
                    showGestureOverlay(false, false);
                }
                gestureMode = GestureType.NONE;
            }
            detector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Last speed picked in the popup; it is passed back to the popup as the selected value.
     */
    private float playbackSpeed = 1.0F;

    /**
     * Applied to the service when it is bound. The label updates either way and shows the default
     * text at exactly 1.0.
     */
    private void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        if (playerService != null) {
            playerService.setPlaybackRate(speed);
        }
        if (speed == 1.0F) {
            binding.textViewG.setText("倍速");
        } else {
            binding.textViewG.setText(speed + "X");
        }
    }

    /**
     * The minutes go to the service's sleep timer and to the label in milliseconds, so 30 becomes
     * 1,800,000 ms before formatting. Nothing happens before the service is bound.
     */
    private void scheduleAutoStop(int minute) {
        EventTracker.trackValue(this, "audioPlay_timing_min_click", minute + "");
        if (playerService != null) {
            playerService.startSleepTimer(minute);
            showTimingCountdown(minute * 60000L);
        }
    }

    /**
     * 用户导览
     **/
    private void showUserGuide() {
        // commitNowAllowingStateLoss lets the guide attach even after the state was saved, at the
        // cost of it not being restored. The guide highlights the audio-mode icon.
        if (ActivityUtils.isFinished(this)) {
            return;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.mainContentLayout, UserGuidePage.newInstance(R.layout.guide_page_of_video_player).setHighlightTargets(binding.toolbarBinding.fourthIcon).enableStatusBarInset()).commitNowAllowingStateLoss();
    }

    /**
     * 清除滑动跳转标记
     */
    private void clearSeeking() {
        // Posted 500 ms after a seek by seekToProgress.
        seeking = false;
    }

    /**
     * 插屏广告
     **/
    private void showInterstitialAd(boolean isPreload) {
        // Membership type 4 never sees interstitials. With isPreload the ad is only loaded and its
        // load callback returns early. Otherwise a ready ad is shown at once; if it is not ready,
        // it is loaded and shown on load, unless playerStatus has become 2 by then.
        AppLogger.logInfo("showAD: ---------isPreload" + isPreload);
        //vip免广
        if (AccountManager.getInstance().getVipType() == 4) {
            return;
        }
        ATInterstitial interstitial = new ATInterstitial(this, "YOUR_PLACEMENT_ID");
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                if (isPreload) {
                    return;
                }
                if (ActivityUtils.isInvalid(context)) {
                    return;
                }
                if (interstitial == null) return;
                if (playerStatus != 2) {
                    //展示广告
                    interstitial.show(VideoPlayerActivity.this);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {

            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {

            }
        });
        if (!isPreload && interstitial.isAdReady()) {
            interstitial.show(VideoPlayerActivity.this);
        } else {
            interstitial.load();
        }
    }

    /**
     * Reports a playback failure reason; the onStatus error branches use it.
     */
    private void reportPlayFail(String reason) {
        EventTracker.trackValue(context, "video_play_fail", reason);
    }

    /**
     * Only cancels the service's progress timer, and does nothing before binding.
     */
    private void pausePlayback() {
        if (playerService != null) {
            playerService.cancelProgressTimer();
        }
    }

    /**
     * 打开画中画（小窗播放）
     */
    public void enterPictureInPicture() {
        // On Android M and later, the floating window needs overlay permission. Without it, a
        // dialog sends the user to the settings page with request code 1001, and onActivityResult
        // calls this method again to re-check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            new NewCommonDialog.CommonDialogBuilder(context).setTitle("提示").setMessage("为了能够正常使用画中画（小窗播放）功能，需要请求设置您的系统权限").setConfirmText("去设置").setCanceledOnTouchOutside(false).setCallback(new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 1001);
                }

                @Override
                public void onCancel(boolean dueToOption) {

                }
            }).build().show();
        } else {
            // With permission and a bound service, the float flag is set and the screen finishes.
            // onPause then skips pausing, and onDestroy hands the service to the floating window.
            if (playerService != null) {
                NorlaLioManager.getInstance().markFloatShowing();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 retries picture-in-picture. Code 2 passes the result to actionHelper only when a
        // detail is present.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                enterPictureInPicture();
                break;
            case 2:
                if (actionHelper != null && currentDetail != null) {
                    actionHelper.onActivityResult(data);
                }
                // falls through to the rating prompt
            case 1:
                RatingDialog.RatingPrompter.create(this).setSource(2).showIfEligible();
                break;
        }
    }

    @Override
    public void onNameChanged(long squareId, String name) {
        if (!FrozenGroupDialogs.showFrozenGroupDialog(context, AccountManager.getInstance().findTeam(squareId))) {
            showToast(name);
        }
    }

    @Override
    public void onResult(boolean succeed) {
        if (currentDetail != null) {
            currentDetail.isCollect = succeed ? 1 : 0;
        }
    }

    /**
     * Runs once per service connection. It registers a listener whose callbacks keep this screen's
     * fields and views in sync, moves the service's video view into this layout and starts the
     * playlist for the current item.
     */
    public void bindPlayerCallback() {
        if (playerService != null) {
            playerCallback = new MediaEventListener() {

                @Override
                public void onTitleChanged(String fileName) {
                    showToast(fileName);
                }

                @Override
                public void onTimeChanged(long millis) {
                    // Remaining sleep-timer time: 0 restores the icon, and a negative value shows
                    // the play-to-end label.
                    showTimingCountdown(millis);
                }

                @Override
                public void onDestroy() {
                    // When the service is destroyed, the trial view is torn down too.
                    if (trialController != null) {
                        trialController.onDestroy();
                    }
                }

                @Override
                public void onClose() {
                    // Hides the constraintLayoutA panel and re-enables picture-in-picture and
                    // audio mode, the same steps as the TV exit button.
                    if (binding != null) {
                        binding.constraintLayoutA.setVisibility(View.GONE);
                        ViewUtils.enable(binding.imageViewF);
                        ViewUtils.enable(binding.toolbarBinding.fourthIcon);
                    }
                }

                @Override
                public void onPositionChanged(int loadState) {
                    // Stores the reported value as playState, the load state that the loading
                    // overlay and speed text depend on.
                    VideoPlayerActivity.this.playState = loadState;
                }

                @Override
                public void onRangeChanged(long duration, long position) {
                    // The duration arrives with every position report, so the seek bar maximum
                    // follows any change to it.
                    if (currentDetail != null) {
                        currentDetail.duration = duration;
                    }

                    playPosition = position;
                    updateProgressUi();
                }

                @Override
                public void onRelease() {
                    // When the service releases, this screen closes.
                    finish();
                }

                @Override
                public void onResume() {
                    // Hides the loading overlay and any open transcoding dialog.
                    hideLoading();
                }

                @Override
                public void onVideoSizeChanged(float width, float height) {

                }

                @Override
                public void onReload() {
                    showLoadingSpeed();
                }

                @Override
                public void onEnd() {
                    dismissLoading();
                }

                @Override
                public void onPlay() {
                    if (binding != null) {
                        binding.imageViewB.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onRotate(int state) {
                    // Apart from initAdapter, this is the only place playerStatus is written, and
                    // the controls are redrawn from it at once.
                    VideoPlayerActivity.this.playerStatus = state;
                    updatePlayState(playerService);
                }

                @Override
                public void onEvent(ConfirmCallback callback) {
                    // The service passes the callback that runs when the user answers the
                    // mobile-data dialog.
                    showMobileDataDialog(callback);
                }

                @Override
                public void onMediaSelected(int position, SelectMedia item) {
                    // Item change driven by the service. The ids and title follow the item, but a
                    // fresh detail and optExt are taken only when the ids differ from the current
                    // detail.
                    if (item == null) {
                        return;
                    }
                    hideOverlays();
                    if (actionHelper != null) {
                        actionHelper.dismissMenu();
                    }
                    quqiId = item.getQuqiId();
                    nodeId = item.getNodeId();
                    dirName = item.getTitle();
                    if (currentDetail == null || currentDetail.quqiId != quqiId || currentDetail.nodeId != nodeId) {
                        currentDetail = new PictureDetail(quqiId, nodeId, dirName);
                        optExt = item.getOptExt();
                    }
                    toolbar.setLeftTitle(dirName + optExt);
                    if (trialController != null) {
                        trialController.setIconState(true);
                    }
                }

                @Override
                public void onNetSpeedChanged(long speed) {
                    showNetSpeed(speed);
                }

                @Override
                public void onVolumeChanged(int state) {
                    // Updates the play-mode icon: 0 shows the lock_off drawable, any other value
                    // lock_on.
                    setPlayIcon(state);
                }

                @Override
                public void onPause() {
                    // Pause started by the service. Passing false means onResume will not restart
                    // playback.
                    pauseOnLeave(false);
                }

                @Override
                public void onDetailLoaded(PictureDetail detail) {
                    // A loaded detail enables picture-in-picture and casting and refreshes the
                    // trial view with its trial time. When the service is idle and not in auto
                    // play, its screenshot is shown as the cover.
                    if (detail == null) {
                        return;
                    }
                    needReload = true;
                    ViewUtils.enable(binding.imageViewF);
                    ViewUtils.enable(binding.toolbarBinding.fifthIcon);
                    currentDetail = detail;
                    if (trialController != null) {
                        trialController.refresh();
                        trialController.setNewUserTrialTime(detail.newUserTrialTime);
                    }

                    if (toolbar != null && !isFinishing() && !isDestroyed()) {
                        toolbar.getRightIcon().setEnabled(currentDetail.isExist);
                        toolbar.setLeftTitle(currentDetail.title + optExt);
                    }

                    if (!TextUtils.isEmpty(currentDetail.screenShotUrl) && playerService != null && !playerService.isPlaying() && !playerService.isAutoPlay()) {
                        binding.imageViewB.setVisibility(View.VISIBLE);
                        ImageLoader.with(context).load(currentDetail.screenShotUrl).signature(new VersionSignature(currentDetail.version)).into(binding.imageViewB);
                    }
                }

                @Override
                public void onBuffer(long speed) {
                    // Updates only while the auto-next tip is visible. The value is rounded from
                    // milliseconds to seconds, so 2600 shows 3s.
                    if (binding.linearLayoutC.getVisibility() == View.VISIBLE) {
                        binding.textViewI.setText(Math.round(speed / 1000F) + "s 后播放下一个");
                    }
                }

                @Override
                public void onIndexChanged(int mins) {
                    // Sets load state 2, which lets onDestroy report quitting during transcoding,
                    // then shows the wait dialog.
                    VideoPlayerActivity.this.playState = 2;
                    showTranscodingDialog(mins);
                }

                @Override
                public void onStatus(int errorCode, boolean developer, String status) {
                    // Error display: the control bar is forced visible with its timer stopped,
                    // picture-in-picture and audio mode are disabled, and the message appears with
                    // an action button. onClick picks that button's action by comparing its label,
                    // so the labels set here must match the ones compared there.
                    if (binding == null) {
                        return;
                    }
                    if (trialController != null) {
                        trialController.setIconState(true);
                        if (hideTimer != null) {
                            hideTimer.cancel();
                        }
                        binding.constraintLayoutB.setVisibility(View.VISIBLE);
                        setControlsVisible(binding.constraintLayoutB.getVisibility() == View.VISIBLE);
                    }
                    ViewUtils.disable(binding.imageViewF);
                    ViewUtils.disable(binding.toolbarBinding.fourthIcon);
                    binding.linearLayoutA.setVisibility(View.VISIBLE);
                    binding.textViewB.setText(status);
                    binding.cornerTextViewA.setVisibility(View.VISIBLE);
                    // developer marks a size limit. Type-4 members whose detail has previewTipType
                    // 1 get a download button. Everyone else gets an upgrade button, which also
                    // sets needReload and refreshes the trial view.
                    if (developer) {
                        VipRightsConfig vipRights = AccountManager.getInstance().getVipRightsConfig();
                        int standardVideoPlay = VipRightsConfig.getRightByVip(vipRights, 4).videoSize;
                        int videoPlaySize = VipRightsConfig.getRightByVip(vipRights, AccountManager.getInstance().getVipType()).videoSize;
                        if (AccountManager.getInstance().getVipType() == 4 && currentDetail != null && currentDetail.previewTipType == 1) {
                            binding.textViewB.setText(getResources().getString(R.string.play_size_limit_video, FileUtils.formatSizeMbOrGb(standardVideoPlay), "视频"));
                            binding.cornerTextViewA.setText("下载");
                            EventTracker.trackValue(context, "video_play_more_member", AccountManager.getInstance().getVipType() + "");
                            EventTracker.track(context, "video_preview_larger_6g");
                        } else {
                            binding.textViewB.setText(getResources().getString(R.string.play_size_limit, FileUtils.formatSizeMbOrGb(videoPlaySize), FileUtils.formatSizeMbOrGb(standardVideoPlay)));
                            binding.cornerTextViewA.setText("提升上限");
                            EventTracker.trackValue(context, "video_play_more_member", AccountManager.getInstance().getVipType() + "");
                            needReload = true;
                            if (trialController != null) {
                                trialController.setIconState(false);
                                trialController.refresh();
                            }
                        }
                    } else if (errorCode != 11001 && errorCode != 11002) {
                        // Other errors get a feedback button, except codes 11001 and 11002.
                        binding.cornerTextViewA.setText("问题反馈");
                        reportPlayFail(status);
                    } else {
                        // Codes 11001 and 11002 hide the button and show the frozen-group dialog
                        // for the team.
                        binding.cornerTextViewA.setVisibility(View.GONE);
                        binding.textViewB.setText(status);
                        reportPlayFail(status);
                        FrozenGroupDialogs.showFrozenGroupDialog(context, AccountManager.getInstance().findTeam(quqiId));
                    }
                    binding.imageViewE.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFullscreenChanged(boolean fullscreen) {
                    // Shows the replay button and hides the error panel. With auto-next on, false
                    // shows the 3-second next-item tip and true hides it.
                    binding.textWithIconB.setVisibility(View.VISIBLE);
                    binding.linearLayoutA.setVisibility(View.GONE);
                    binding.imageViewE.setVisibility(View.VISIBLE);
                    if (AppPrefs.getInstance().isAutoToNextVideo()) {
                        binding.imageViewK.setVisibility(View.VISIBLE);
                        if (fullscreen) {
                            binding.linearLayoutC.setVisibility(View.GONE);
                        } else {
                            binding.linearLayoutC.setVisibility(View.VISIBLE);
                            binding.textViewI.setText("3s 后播放下一个");
                        }
                    }
                }

                @Override
                public void onPrepare() {
                    // Once the service prepares, audio mode can be used.
                    ViewUtils.enable(binding.toolbarBinding.fourthIcon);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onStop() {

                }

            };
            playerService.addListener(playerCallback);

            // A View can have only one parent, so the service's view is detached from any previous
            // parent before it is added here. Without a video view, the service's placeholder view
            // is used instead.
            View videoView = playerService.getVideoView();
            if (videoView == null) {
                videoView = playerService.getPlaceholderView();
            } else {
                ViewGroup parent = (ViewGroup) videoView.getParent();
                if (parent != null) {
                    parent.removeView(videoView);
                }
            }
            if (videoView != null) {
                // Index 0 puts the video beneath every control, and it is made non-clickable so
                // that it does not consume taps.
                binding.getRoot().addView(videoView, 0, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                videoView.clearFocus();
                videoView.setClickable(false);
                playerService.bindVideoView(videoView);
            }
            // The playlist starts with trial access only when the trial view holds a valid reward.
            playerService.initPlaylist(trialController != null && trialController.hasValidReward(), quqiId, nodeId);
        }
    }

    /**
     * Runs only when the audio-mode icon is visible and the guide is due. The shown version is
     * recorded first so the guide appears once, and the guide is posted so the icon is laid out
     * before it is highlighted.
     */
    public void maybeShowUserGuide() {
        if (binding != null && binding.toolbarBinding.fourthIcon.getVisibility() == View.VISIBLE && AppPrefs.getInstance().isListenVideoGuideDue()) {
            AppPrefs.getInstance().setListenVideoGuideVersion();
            binding.toolbarBinding.fourthIcon.post(this::showUserGuide);
        }
    }

    /**
     * Item picked by the user. It always builds a fresh detail and resets the seek bar to 0/0 and
     * both time labels until the service reports the new duration. A null item means there is no
     * next one.
     */
    public void playMedia(int position, SelectMedia media) {
        hideOverlays();
        if (media != null) {
            if (actionHelper != null) {
                actionHelper.dismissMenu();
            }
            quqiId = media.getQuqiId();
            nodeId = media.getNodeId();
            dirName = media.getTitle();
            currentDetail = new PictureDetail(quqiId, nodeId, dirName);
            optExt = media.getOptExt();
            toolbar.setLeftTitle(dirName + optExt);
            if (playerService != null) {
                playerService.playMedia(position, media);
            }
            if (binding != null) {
                binding.seekBar.setProgress(0);
                binding.seekBar.setMax(0);
                playPosition = 0L;
                binding.textViewE.setText(String.format(Locale.CHINA, "%02d:%02d", 0, 0));
                binding.textViewA.setText(String.format(Locale.CHINA, "%02d:%02d", 0, 0));
            }
        } else {
            showToast("已经是最后一个了");
        }
    }

    /**
     * Hides the error panel, replay button, imageViewE and auto-next tip. It is called before any
     * item change, replay or audio-mode switch.
     */
    public void hideOverlays() {
        binding.linearLayoutA.setVisibility(View.GONE);
        binding.textWithIconB.setVisibility(View.GONE);
        binding.imageViewE.setVisibility(View.GONE);
        binding.linearLayoutC.setVisibility(View.GONE);
    }

    public void seekToProgress() {
        // Commits the seek bar progress as the new position. seeking stays true for another 500
        // ms, so a position report arriving in that window does not move the thumb back.
        if (currentDetail == null || binding == null) return;
        playPosition = binding.seekBar.getProgress();
        if (playerService != null) {
            if (!playerService.isPlaying()) {
                resumeAfterSeek = true;
            }
            playerService.seekTo(playPosition);
        }

        binding.seekBar.postDelayed(this::clearSeeking, 500);
    }

    public void showTranscodingDialog(int mins) {
        // At most one transcoding dialog is shown at a time. It cannot be cancelled, and
        // confirming closes this screen. A value of mins at 0 or below shows a generic message.
        if (ActivityUtils.isFinished(this)) {
            return;
        }
        if (transcodingDialog != null && transcodingDialog.isShowing()) {
            return;
        }
        transcodingDialog = new NewCommonDialog.CommonDialogBuilder(context).setTitle("等待转码中").setMessage(mins <= 0 ? "需要花费一些时间" : ("预计" + mins + "分钟后完成")).setNotice("先去看看别的视频吧").setCancelable(false).setCancelText("").setConfirmText("好的").setCallback(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel(boolean dueToOption) {
            }
        }).show();
    }

    public void showTimingCountdown(long millis) {
        // 0 restores the timer icon with no text, a negative value shows the play-to-end label,
        // and a positive value is formatted as a duration.
        if (millis == 0) {
            binding.textWithIconA.setDrawables(getResources().getDrawable(R.drawable.video_speed_icon), null, null, null);
            binding.textWithIconA.setText("");
        } else {
            binding.textWithIconA.setDrawables(null, null, null, null);
            binding.textWithIconA.setText(millis < 0 ? "播完当前" : TimeFormatter.formatDuration(millis));
        }
    }

    public void hideLoading() {
        // Also dismisses an open transcoding dialog while the activity is still alive.
        if (binding != null) {
            binding.relativeLayoutB.setVisibility(View.GONE);
            binding.loadingView.clearAnimation();
        }
        if (!ActivityUtils.isFinished(this) && transcodingDialog != null && transcodingDialog.isShowing()) {
            transcodingDialog.dismiss();
        }
    }

    public void createHideTimer() {
        // Runs 10 s in total with 1 s ticks that do nothing; only onFinish has an effect.
        hideTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                setControlsVisible(false);
            }
        };
    }

    public void setControlsVisible(boolean visible) {
        // The toolbar and control bar move together. Showing them refreshes the trial view once
        // needReload is set; hiding them hides the trial entry.
        if (visible) {
            binding.toolbarBinding.appBar.setVisibility(View.VISIBLE);
            binding.constraintLayoutB.setVisibility(View.VISIBLE);
            if (trialController != null && needReload) {
                trialController.refresh();
            }
        } else {
            binding.toolbarBinding.appBar.setVisibility(View.GONE);
            binding.constraintLayoutB.setVisibility(View.GONE);
            if (trialController != null) {
                trialController.hideTrialEntry();
            }
        }
    }

    public void setSpeedText(String text) {
        // Text is written only while the overlay is visible.
        if (binding == null || binding.relativeLayoutB.getVisibility() != View.VISIBLE) {
            return;
        }
        binding.textViewJ.setText(text == null ? "" : text);
    }

    public void showNetSpeed(long speed) {
        AppLogger.logInfo("updateNetSpeed: " + CommonUtils.formatSpeed(speed));
        // Always logged, but shown only in load state 4, with a detail present and the activity
        // not finishing.
        if (currentDetail == null || playState != 4 || isFinishing()) {
            return;
        }
        setSpeedText(CommonUtils.formatSpeed(speed));
    }

    public void showLoadingSpeed() {
        // State 2 never shows the overlay. States 1 and 3 show the loading text and other states
        // show 0kb/s. The overlay stays hidden while constraintLayoutA is visible.
        if (currentDetail == null || playState == 2) {
            return;
        }

        String txt = "0kb/s";
        if (playState == 1 || playState == 3) {
            txt = "正在加载...";
        }
        if (isFinishing() || isDestroyed() || binding == null) {
            return;
        }
        if (binding.relativeLayoutB.getVisibility() == View.GONE) {
            binding.relativeLayoutB.setVisibility(View.VISIBLE);
        }
        binding.textViewJ.setText(txt);
        if (binding.constraintLayoutA.getVisibility() == View.VISIBLE) {
            binding.relativeLayoutB.setVisibility(View.GONE);
        } else {
            binding.relativeLayoutB.setVisibility(View.VISIBLE);
        }

    }

    public void resetPlaybackUi() {

    }

    public void updateProgressUi() {
        // Resizes the seek bar when the duration changes, and moves the thumb unless a seek is in
        // progress. Once the position reaches the duration, the play icon returns and the screen
        // may sleep; with duration and position both 0, this already holds.
        if (currentDetail == null) {
            return;
        }
        if (binding.seekBar.getMax() != currentDetail.duration) {
            binding.seekBar.setMax((int) currentDetail.duration);
            binding.textViewA.setText(String.format(Locale.CHINA, "%02d:%02d", currentDetail.duration / 60, (currentDetail.duration % 60)));
        }

        if (!seeking) {
            binding.seekBar.setProgress((int) playPosition);
            binding.textViewE.setText(String.format(Locale.CHINA, "%02d:%02d", playPosition / 60, (playPosition % 60)));
        }

        if (currentDetail.duration <= playPosition) {
            binding.imageViewJ.setImageResource(R.drawable.intro_video_play);
            //播放完成取消屏幕常亮
            binding.getRoot().setKeepScreenOn(false);
        }
    }

    public void updatePlayingUi() {
        if (playerService == null) {
            return;
        }
        // There are two layouts. In auto-play mode the bars turn transparent, the cover and the
        // play-mode and sleep-timer controls appear, the cover spins in playerStatus 1 or 2, and
        // the hide timer stops so the controls stay. Otherwise the video layout returns, the cover
        // stops and the timer restarts in playerStatus 2.
        if (playerService.isAutoPlay()) {
            binding.toolbarBinding.fourthIcon.setVisibility(View.GONE);
            binding.toolbarBinding.thirdIcon.setVisibility(View.VISIBLE);
            toolbar.setBackgroundColor(getResources().getColor(com.pingplusplus.android.R.color.transparent));

            binding.constraintLayoutB.setBackgroundColor(getResources().getColor(com.pingplusplus.android.R.color.transparent));
            binding.constraintLayoutC.setVisibility(View.VISIBLE);
            binding.imageViewD.setVisibility(View.VISIBLE);
            binding.textWithIconA.setVisibility(View.VISIBLE);
            if (playerService.getSleepMinutes() <= 0) {
                showTimingCountdown(playerService.getSleepMinutes());
            }

            setPlayIcon(AppPrefs.getInstance().getListVideoLoopMode());
            if (playerStatus == 1 || playerStatus == 2) {
                showCover();
            }
            if (hideTimer != null) {
                hideTimer.cancel();
            }
        } else {
            if (fileMode != 5) {
                binding.toolbarBinding.fourthIcon.setVisibility(View.VISIBLE);
            }
            binding.toolbarBinding.thirdIcon.setVisibility(View.GONE);
            toolbar.setBackgroundColor(getResources().getColor(R.color.transparent_black_60));

            binding.constraintLayoutB.setBackgroundResource(R.drawable.video_title_bar_bg);
            binding.getRoot().setBackgroundColor(getResources().getColor(R.color.black_0));
            binding.constraintLayoutC.setVisibility(View.GONE);
            binding.imageViewD.setVisibility(View.GONE);
            binding.textWithIconA.setVisibility(View.GONE);
            hideCover();
            if (playerStatus == 2) {
                restartHideTimer();
            }
        }
    }

    public void restartHideTimer() {
        // Never hides controls in auto-play mode or when the control bar is already hidden.
        // Cancelling and then starting restarts the full 10 seconds.
        if (playerService != null && playerService.isAutoPlay()) {
            return;
        }
        if (hideTimer != null && binding.constraintLayoutB.getVisibility() == View.VISIBLE) {
            hideTimer.cancel();
            hideTimer.start();
        }
    }

    public void updatePlayState(VideoPlayerService service) {
        // With no service or playerStatus 0, the play icon shows and the screen may sleep.
        // Statuses 1 and 2 show pause, restart the hide timer, and either spin the cover (auto
        // play) or keep the screen on. Any other status shows play and stops loading, cover and
        // timer.
        if (currentDetail == null) {
            return;
        }
        if (service == null || playerStatus == 0) {
            binding.imageViewJ.setImageResource(R.drawable.intro_video_play);
            binding.getRoot().setKeepScreenOn(false);
            if (playState == 0) {
                hideLoading();
            }
            return;
        }
        ViewUtils.enable(binding.imageViewJ);
        if (playerStatus == 1 || playerStatus == 2) {
            binding.imageViewJ.setImageResource(R.drawable.intro_video_pause);
            restartHideTimer();
            if (service.isAutoPlay()) {
                showCover();
            } else {
                binding.getRoot().setKeepScreenOn(true);
            }
        } else {
            binding.imageViewJ.setImageResource(R.drawable.intro_video_play);
            binding.getRoot().setKeepScreenOn(false);
            hideLoading();
            hideCover();
            if (hideTimer != null) {
                hideTimer.cancel();
            }
        }
    }

    public void showCover() {
        // The cover spins only in auto-play mode; one animator is created and then reused.
        if (playerService == null || !playerService.isAutoPlay() || binding == null) {
            return;
        }
        if (coverHelper == null) {
            coverHelper = new SpinnerAnimator();
        }
        coverHelper.startSpin(binding.imageViewC);
    }

    public void hideCover() {
        // Pauses the spin, and does nothing if it never started.
        if (binding == null || coverHelper == null) {
            return;
        }
        coverHelper.pauseSpin();
    }

    public void setPlayIcon(int mode) {
        // The mode comes from the loop-mode preference or from onVolumeChanged.
        if (mode == 0) {
            binding.imageViewD.setImageResource(R.drawable.video_lock_off);
        } else {
            binding.imageViewD.setImageResource(R.drawable.video_lock_on);
        }
    }

    public void showMobileDataDialog(ConfirmCallback callback) {
        // Hides the loading overlay first. The service's callback handles both the continue and
        // the pause answer.
        hideLoading();
        new NewCommonDialog.CommonDialogBuilder(context).setTitle("提示").setMessage("当前非wifi环境，继续播放视频需耗费流量").setCancelText("暂停播放").setConfirmText("继续播放").setCallback(callback).build().show();
    }

    public void removeIfCurrent(long deleteQuqiId, long deleteNodeId) {
        // Asks the service to delete only when the removed ids match the item on screen.
        if (ActivityUtils.isFinished(this)) {
            return;
        }
        if (quqiId == deleteQuqiId && nodeId == deleteNodeId && playerService != null) {
            playerService.delete(deleteQuqiId, deleteNodeId);
        }
    }

    @Override
    protected void onRightIconClick() {
        super.onRightIconClick();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (actionHelper != null && currentDetail != null) {
            actionHelper.buildMenu(new DocDetail(currentDetail.quqiId, currentDetail.nodeId, currentDetail.parentId, currentDetail.title, currentDetail.suffix, currentDetail.fileType, currentDetail.version, currentDetail.size, currentDetail.updateTime, currentDetail.isCollect));
        }
    }

    public void adjustBrightness(float ey, float sy, float distanceX, float distanceY) {
        // The window reports a negative brightness while it has no override, so a first read at 0
        // or below falls back to 0.5. The caller passes the down point as ey and the current point
        // as sy, so dragging up brightens: height 2000, start 0.5 and 700 px up give 0.5 + 700 /
        // 1400 = 1.0. The result is clamped to 0.01..1 and shown as 0..100.
        if (startBrightness < 0.0F) {
            startBrightness = getWindow().getAttributes().screenBrightness;
            if (startBrightness <= 0.0f) {
                startBrightness = 0.5F;
            }
            if (startBrightness < 0.01f) {
                startBrightness = 0.01F;
            }
        }
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        float value = startBrightness + ((ey - (int) sy) / (screenHeight * 0.7F));
        lpa.screenBrightness = value;
        if (value > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (value < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        getWindow().setAttributes(lpa);
        int progress = (int) (lpa.screenBrightness * 100);
        binding.progressBar.setProgress(progress);
    }

    @Override
    protected void onRightTitleClick() {
        super.onRightTitleClick();
        EventTracker.trackValue(MyAppAgent.getInstance(), "previewPage_problem_click", "视频预览");
        if (currentDetail == null) {
            return;
        }
        WebPageLauncher.openFeedbackPage(context, currentDetail.quqiId, currentDetail.nodeId, currentDetail.title, currentDetail.fileType);
    }

    public void adjustVolume(float ey, float sy, float distanceX, float distanceY) {
        // Captures the stream volume once per touch, and 70% of the screen height spans the whole
        // range. With max 15, height 2000, start 5 and 700 px up: 5 + 0.5 * 15 = 12.5, set as 12,
        // while the bar shows 83.
        if (savedVolume == -1 && (savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) < 0) {
            savedVolume = 0;
        }
        float step = (ey - sy);
        float value = savedVolume + (step / (screenHeight * 0.7F) * maxVolume);
        if (value > maxVolume) {
            value = maxVolume;
        } else if (value < 0) {
            value = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) value, AudioManager.FLAG_PLAY_SOUND);
        int progress = (int) (value / maxVolume * 100);
        binding.progressBar.setProgress(progress);
    }

    public void showGestureOverlay(boolean show, boolean isVolume) {
        // Showing reads the current level into the bar and stores it as the drag's start value.
        // Hiding resets savedVolume to -1, so the next volume gesture reads the stream again.
        if (show) {
            if (binding.linearLayoutD.getVisibility() == View.GONE) {
                binding.linearLayoutD.setVisibility(View.VISIBLE);
            }
            float current;
            if (isVolume) {
                EventTracker.track(context, "video_play_volume_slide");
                binding.imageViewA.setImageResource(R.drawable.video_gesture_volume);
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                current = savedVolume / (float) maxVolume;
            } else {
                EventTracker.track(context, "video_play_brightness_slide");
                binding.imageViewA.setImageResource(R.drawable.video_gesture_brightness);
                current = getWindow().getAttributes().screenBrightness;
                startBrightness = current;
            }
            int progress = (int) (current * 100);
            binding.progressBar.setProgress(progress);
        } else {
            savedVolume = -1;
            binding.linearLayoutD.setVisibility(View.GONE);
        }
    }

    public void pauseOnLeave(boolean fromBackKey) {
        // Pauses a playing service and stores fromBackKey to tell onResume whether to restart it.
        // In every case it stops the hide timer and lets the screen sleep.
        if (playerService == null) {
            return;
        }
        if (playerService.isPlaying()) {
            playerService.pausePlayback();
            resumeOnForeground = fromBackKey;
        } else {
            resumeOnForeground = false;
        }

        if (hideTimer != null) {
            hideTimer.cancel();
        }
        binding.getRoot().setKeepScreenOn(false);
    }

    @Override
    public void onSpaceChanged(long quqiId, long nodeId, String name) {
        if (!TextUtils.isEmpty(name)) {
            toolbar.setLeftTitle(name + optExt);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    protected void onPause() {
        // Playback keeps running while the floating window is shown or in auto-play mode.
        // Otherwise it pauses and tells onResume to restart it.
        super.onPause();

        if (NorlaLioManager.getInstance().isFloatShowing()) {
            return;
        }
        if (playerService != null && !playerService.isAutoPlay()) {
            pauseOnLeave(true);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the current team. For fileMode 3 it also takes the request token from the
        // stored space token, when one exists.
        if (fileMode != 5) {
            AccountManager.getInstance().setCurrentTeamId(quqiId);
            if (fileMode == 3) {
                PrivateSpaceToken spaceToken = AccountManager.getInstance().getSpaceToken(quqiId);
                if (spaceToken != null && spaceToken.getToken() != null && !spaceToken.getToken().isEmpty()) {
                    requestToken = spaceToken.getToken();
                }
            }
        }
        // The speed-up button is hidden for type-4 members or when the square-entry flag is set.
        binding.cornerTextViewB.setVisibility((AppPrefs.getInstance().isSquareEntry() || AccountManager.getInstance().getVipType() == 4) ? View.GONE : View.VISIBLE);
        if (playerService == null) {
            return;
        }
        // Restarts after a pause made in onPause. States 4 and 5 replay after ensuring the local
        // server runs. State 3 replays if ensureLocalServer returns true and resumes otherwise,
        // then keeps the screen on.
        if (resumeOnForeground) {
            resumeOnForeground = false;
            if (playerStatus == 4 || playerStatus == 5) {
                playerService.ensureLocalServer();
                playerService.replay();
            } else if (playerStatus == 3) {
                if (playerService.ensureLocalServer()) {
                    playerService.stopPlayer(false);
                    playerService.replay();
                } else {
                    playerService.resumePlayback();
                }
                binding.getRoot().setKeepScreenOn(true);
                restartHideTimer();
            }
        }
        if (playerStatus == 2) {
            binding.imageViewJ.setImageResource(R.drawable.intro_video_pause);
        }
    }

    @Override
    public void onClick(View v) {
        // next_button only adds a tracking event, then runs the same next-item code as textViewI.
        switch (v.getId()) {
            case R.id.iv_close_3s_tip:
                EventTracker.track(context, "video_play_3s_close");
                pausePlayback();
                binding.linearLayoutC.setVisibility(View.GONE);
                break;
            case R.id.fifthIcon:
                EventTracker.track(context, "tv_btn_click");
                if (AccountManager.getInstance().getVipType() != 4) {
                    EventTracker.track(context, "tv_unavailable_alert");
                    new NewCommonDialog.CommonDialogBuilder(context).setTitle("当前身份不可用").setMessage("【投电视】是星耀会员专属特权").setCancelText("我再想想").setConfirmText("立即开通").setCallback(new ConfirmCallback() {
                        @Override
                        public void onCancel(boolean dueToOption) {
                            EventTracker.track(context, "tv_unavailable_alert_btn_click");
                        }

                        @Override
                        public void onConfirm() {
                            EventTracker.track(context, "tv_unavailable_alert_btn_click");
                            WebPageLauncher.openVipPage(context);
                        }
                    }).show();
                    return;
                }
                // falls through to the device picker
            case R.id.iv_tv_device_change:
                // Opens the TV device picker anchored to the decor view; type-4 members also
                // arrive here from fifthIcon.
                EventTracker.track(context, "tvDevice_change_click");
                EventTracker.track(context, "tving_back_click");
                new TvDevicePopup.Builder(context).setActivityHolder(new PlayerActivityHolder(this)).showAt(getWindow().getDecorView());
                break;
            case R.id.thirdIcon_2:
                // Leaves auto-play mode and redraws the layout. Without a bound auto-play service
                // the click is ignored.
                if (playerService != null && playerService.isAutoPlay()) {
                    playerService.setAudioMode(false);
                    updatePlayingUi();
                    break;
                }
                return;
            case R.id.iv_tv_exit:
                EventTracker.track(context, "tv_exit_click");
                if (binding != null) {
                    binding.constraintLayoutA.setVisibility(View.GONE);
                    ViewUtils.enable(binding.imageViewF);
                    ViewUtils.enable(binding.toolbarBinding.fourthIcon);
                }
                if (playerService != null) {
                    playerService.setCastMode(false);
                }
                break;
            case R.id.imageViewD:
                EventTracker.track(context, "audioPlay_playmode_click");
                // togglePlayMode returns the new mode: 1 is announced as loop, any other value as
                // sequential.
                showToast(playerService.togglePlayMode() == 1 ? "循环播放" : "顺序播放");
                break;
            case R.id.next_button:
                EventTracker.track(context, "video_play_next_click");
            case R.id.textViewI:
                hideOverlays();
                pausePlayback();
                if (playerService != null) {
                    playerService.playNext();
                }
                break;
            case R.id.imageViewF:
                EventTracker.track(context, "video_play_pip_click");
                enterPictureInPicture();
                break;
            //切换至音频模式
            case R.id.fourthIcon:
                EventTracker.track(context, "audioMode_click");
                // Audio mode is only for type-4 members. Others see an upgrade dialog that opens
                // the VIP page with source 8.
                if (playerService == null || playerService.isAutoPlay()) {
                    return;
                }
                if (AccountManager.getInstance().getVipType() != 4) {
                    new NewCommonDialog.CommonDialogBuilder(context).setTitle("当前身份不可用").setMessage("音频模式仅面向星耀会员开放。开通星耀会员可畅享听视频、超大存储空间、视频星速预览、文件星速传输等多项特权").setCancelText("我再想想").setConfirmText("立即开通").setCallback(new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            WebPageLauncher.openVipPage(context, 8);
                        }

                        @Override
                        public void onCancel(boolean dueToOption) {
                        }
                    }).show();
                    return;
                }
                // Hides the auto-next tip and the replay button before switching, then redraws for
                // auto-play mode.
                pausePlayback();
                binding.linearLayoutC.setVisibility(View.GONE);
                binding.textWithIconB.setVisibility(View.GONE);
                playerService.setAudioMode(true);
                updatePlayingUi();
                break;
            case R.id.imageViewG:
            case R.id.imageViewH:
                EventTracker.track(context, "video_play_rotate_click");
                // Both rotate buttons toggle between portrait and landscape, and
                // onConfigurationChanged swaps which of them is visible.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.llList:
                EventTracker.track(context, "video_play_list_click");
                // The popup hides its switch in auto-play mode. Picking an item goes through
                // playMedia.
                playListPopup = new PlayListPopup.Builder(context).setMedia(quqiId, nodeId).setHideSwitch(playerService != null && playerService.isAutoPlay()).setListener(new PopupListener() {
                    @Override
                    public void onItemClick(int pos, SelectMedia item) {
                        if (item != null) {
                            playMedia(pos, item);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).build().showAtBottomEnd(getWindow().getDecorView());
                break;
            case R.id.imageViewJ:
                EventTracker.track(context, "playback_centerPlay_click");
                if (fileMode == 3) {
                    EventTracker.track(context, "encrytedSpace_playback_centerPlay_click");
                }
                hideOverlays();
                pausePlayback();
                if (!isSpeedOverlayShowing() && playerService != null) {
                    // The centre button acts by playerStatus: 0, 4 and 5 replay, 1 stops, 2 pauses
                    // and requests an interstitial, and 3 resumes. It is ignored while the loading
                    // overlay blocks input.
                    if (playerStatus == 0 || playerStatus == 4 || playerStatus == 5) {
                        playerService.replay();
                    } else if (playerStatus == 1) {
                        playerService.stopPlayer(false);
                    } else if (playerStatus == 2) {
                        playerService.pausePlayback();
                        showInterstitialAd(false);
                    } else if (playerStatus == 3) {
                        if (playerService != null) {
                            playerService.resumePlayback();
                        }
                        resetPlaybackUi();
                    }
                }
                break;
            case R.id.errorLayout:
                if (binding == null) {
                    return;
                }
                // Unlike a single tap, this hides the controls even in auto-play mode.
                if (binding.constraintLayoutB.getVisibility() == View.VISIBLE) {
                    binding.constraintLayoutB.setVisibility(View.GONE);
                    if (hideTimer != null) {
                        hideTimer.cancel();
                    }
                } else {
                    binding.constraintLayoutB.setVisibility(View.VISIBLE);
                }
                setControlsVisible(binding.constraintLayoutB.getVisibility() == View.VISIBLE);
                break;
            case R.id.textWithIconA:
                EventTracker.track(this, "audioPlay_timing_click");
                if (playerService == null) {
                    return;
                }
                // Preselects the service's current sleep minutes; the chosen value goes to
                // scheduleAutoStop.
                new AudioAutoStopPopup.AudioAutoStopPopupBuilder(context).setSelectedValue(playerService.getSleepMinutes()).setMode(0).setListener(this::scheduleAutoStop).show();
                break;
            case R.id.cornerTextViewA:
                if (binding == null) {
                    return;
                }
                // The action depends on the label onStatus set: download, feedback, or the VIP
                // page with source 5.
                if ("下载".contentEquals(binding.cornerTextViewA.getText())) {
                    if (actionHelper != null && currentDetail != null) {
                        actionHelper.setDetail(new DocDetail(currentDetail.quqiId, currentDetail.nodeId, currentDetail.parentId, currentDetail.title, currentDetail.suffix, currentDetail.fileType, currentDetail.version, currentDetail.size, currentDetail.updateTime, currentDetail.isCollect));
                        actionHelper.download();
                    }
                } else if ("问题反馈".contentEquals(binding.cornerTextViewA.getText())) {
                    onRightTitleClick();
                } else {
                    EventTracker.track(context, "videoPlayer_promoteBtn_click");
                    WebPageLauncher.openVipPage(context, 5);
                }
                break;
            case R.id.textViewG:
                EventTracker.track(context, "speedPlaybackBtn_click");
                // Opens the speed picker preset to the last chosen speed; the chosen speed goes to
                // setPlaybackSpeed.
                new MediaSpeedRatePopup.Builder(context).setSpeed(playbackSpeed).setMode(0).setListener(this::setPlaybackSpeed).build();
                break;
            case R.id.textWithIconB:
                EventTracker.trackValue(context, "video_play", AccountManager.getInstance().getVipType() + "");
                EventTracker.track(context, "video_play_replay");
                pausePlayback();
                // Replay reuses the centre button's logic through performClick.
                if (binding != null) {
                    binding.imageViewJ.performClick();
                }
                break;
            case R.id.tvSubtitles:
                if (binding == null) {
                    return;
                }
                // Each press empties the subtitle container and adds a new subtitle view. When the
                // service is bound, a loading toast shows and the service's onPlayerStop is
                // called.
                binding.relativeLayout.removeAllViews();
                subtitleView = new AssSubtitleView(context);
                binding.relativeLayout.addView(subtitleView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                if (playerService != null) {
                    showToast("字幕加载中，请稍后");
                    playerService.onPlayerStop();
                }
                break;
            case R.id.cornerTextViewB:
                EventTracker.trackValue(context, "videoPreview_starSpeedUp_click", AccountManager.getInstance().getVipType() + "");
                WebPageLauncher.openVipPage(context, 5);
                break;
            default:
                break;
        }
    }

    /**
     * Source-retention int constants for gestureMode; NONE means no gesture is active.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface GestureType {
        int NONE = 0;
        int VOLUME = 1;
        int BRIGHTNESS = 2;
        int PROGRESS = 3;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape sets the fullscreen flag, shows the other rotate button and sizes the cover to
        // 219 dp square; portrait reverses this with 279 dp. The screen size is re-read for
        // gestures, and an open playlist popup switches to full screen in portrait.
        super.onConfigurationChanged(newConfig);
        Window window = getWindow();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (binding != null) {
                binding.imageViewG.setVisibility(View.GONE);
                binding.imageViewH.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = binding.imageViewC.getLayoutParams();
                layoutParams.width = layoutParams.height = DensityUtils.dp2px(context, 219.0F);
                binding.imageViewC.setLayoutParams(layoutParams);
            }
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (binding != null) {
                binding.imageViewG.setVisibility(View.VISIBLE);
                binding.imageViewH.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = binding.imageViewC.getLayoutParams();
                layoutParams.width = layoutParams.height = DensityUtils.dp2px(context, 279.0F);
                binding.imageViewC.setLayoutParams(layoutParams);
            }
        }
        screenHeight = StatusBarUtils.getScreenHeight(context);
        screenWidth = StatusBarUtils.getScreenWidth(context);
        if (playListPopup != null && playListPopup.isShowing()) {
            playListPopup.setFullScreen(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before unbinding. Then a shown floating window takes over the
        // service under tag 10002; otherwise the cover stops, the service is stopped and any float
        // is closed.
        AppLogger.logInfo("onDestroy: ---activity destroy");
        if (binding != null && binding.constraintLayoutA.getVisibility() == View.VISIBLE) {
            EventTracker.track(context, "tving_back_click");
        }

        if (transcodingDialog != null && transcodingDialog.isShowing()) {
            transcodingDialog.dismiss();
        }
        resetPlaybackUi();

        EventBus.getDefault().unregister(this);
        if (playState == 2) {
            EventTracker.track(context, "playback_transcoding_quit");
        }
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        pausePlayback();
        if (playerService != null) {
            playerService.unregisterListener(playerCallback);
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        if (NorlaLioManager.getInstance().isFloatShowing()) {
            NorlaLioManager.getInstance().setPlayerService(playerService).showFloat();
            FloatWindow.showByTag(10002);
        } else {
            hideCover();
            if (playerService != null) {
                playerService.stopService();
            }
            NorlaLioManager.getInstance().closeFloat();
        }
        if (actionHelper != null) {
            actionHelper.release();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        // Ignored once the activity is invalid. For 2009, nothing happens while a member of a type
        // other than 4 holds a valid trial reward; otherwise a payload asking for a URL refresh
        // destroys the trial view. For 207, the token's start time and parsed token become the two
        // ids passed to onNodeSelected.
        if (message == null || ActivityUtils.isInvalid(context)) {
            return;
        }
        switch (message.code) {
            case 2009:
                if (trialController != null && trialController.hasValidReward() && (AccountManager.getInstance().getVipType() != 4)) {
                    break;
                }
                VipInfo vipInfo = (VipInfo) message.payload;
                if (vipInfo != null && vipInfo.isNeedRefreshUrl()) {
                    if (trialController != null) {
                        trialController.onDestroy();
                    }
                }
                break;
            case 207:
                TimedToken timedToken = (TimedToken) message.payload;
                if (timedToken == null) {
                    return;
                }
                onNodeSelected(timedToken.getStartTime(), NumberUtils.parseLongSafe(timedToken.getToken()));
                break;
        }
    }

    @Override
    public void onNodeSelected(long quqiId, long nodeId) {
        // Broadcasts code 230 with both ids, then deletes the item through the service if it is
        // the one on screen.
        if (ActivityUtils.isFinished(this)) {
            return;
        }
        EventBus.getDefault().post(new EventMessage(230, new LongPair(quqiId, nodeId)));
        removeIfCurrent(quqiId, nodeId);
    }
}
