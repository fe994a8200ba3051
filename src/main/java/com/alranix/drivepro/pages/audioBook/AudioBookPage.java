/*
 * Runs an audiobook player screen that binds to AudioBookService and mirrors its state.
 * initAdapter reads the book id and saved chapter, then starts and binds the service. Once it
 * connects, initPlayer registers a NovelListener and opens the book, and the listener's callbacks
 * update the title, cover, chapter buttons, progress and error text. Clicks go back to the
 * service: play or pause, previous or next chapter, speed, sleep timer, the chapter list, and
 * ten-second skips batched through a UiScheduler. On destroy, playback that is not paused moves to
 * a floating window; otherwise the service is stopped.
 */
package com.alranix.drivepro.pages.audioBook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.bootstrap.ImageLoader;
import app.ixritec.IxriTecListener;
import app.ixritec.IxriTecPopup;
import app.env.WebPageLauncher;
import app.floatwindow.FloatWindow;
import app.novel.listener.NovelListener;
import app.util.ActivityUtils;
import app.util.AppLogger;
import util.DensityUtils;
import app.util.NumberUtils;
import app.util.StatusBarUtils;
import app.util.TimeFormatter;
import app.util.ViewUtils;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.AudioBookPageLayoutBinding;
import com.alranix.drivepro.model.novel.BaseInfo;
import com.alranix.drivepro.model.novel.Chapter;
import com.alranix.drivepro.model.novel.NovelInfo;
import com.alranix.drivepro.pages.audioBook.service.AudioBookConnection;
import com.alranix.drivepro.pages.audioBook.service.AudioBookService;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.alranix.drivepro.widget.audioAutoStopPopup.AudioAutoStopPopup;
import com.alranix.drivepro.widget.sharepopup.lordeRex.SharePopupWindow;
import com.alranix.drivepro.widget.speedRatePopup.MediaSpeedRatePopup;

import progress.PlayProgressStore;

import floatview.FloatViewFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.ConfirmCallback;

import scheduler.UiScheduler;

public class AudioBookPage extends BaseActivity implements View.OnClickListener {

    private AudioBookPageLayoutBinding binding;
    /**
     * Book id from the QUQI_ID extra, 0 when absent; it is used to look up the saved chapter and
     * is passed to the service when the book opens.
     */
    public long quqiId;

    /**
     * Null until the connection callback arrives, so every handler that calls the service checks
     * it first.
     */
    private AudioBookService.PlayerBinder audioService;
    private AudioBookConnection serviceConnection;

    /**
     * True while the seek bar is dragged or a skip is pending; progress callbacks leave the bar
     * alone meanwhile so they don't overwrite the preview.
     */
    private boolean seeking = false;
    /**
     * Sum of pending skips in milliseconds, negative for backward; applySeekOffset clears it.
     */
    private long seekOffset = 0L;

    private ATBannerView bannerView;

    private NovelListener playerListener;
    private NovelInfo novelInfo;
    /**
     * Current chapter, seeded from saved progress and then kept in step by onChapterChanged and
     * the chapter popup.
     */
    private int chapterIndex;

    /**
     * Kept so that chapter changes can scroll the list while it is showing.
     */
    private IxriTecPopup chapterPopup;

    /**
     * Runs the queued skip seeks; it is created lazily on the first skip.
     */
    private UiScheduler sleepTimerPopup;

    /**
     * Enables next unless on the last chapter, and the previous-chapter button (downloadButton,
     * which calls playPrevious) unless on the first. With 10 chapters at index 9, only the
     * previous button stays enabled. Nothing changes before the service connects and the book info
     * arrives.
     */
    private void updateChapterButtons() {
        if (audioService == null || novelInfo == null) {
            return;
        }
        List<Chapter> chapters = novelInfo.chapterList;
        if (chapters == null) {
            return;
        }
        ViewUtils.setEnabled(chapterIndex < chapters.size() - 1, binding.nextButton);
        ViewUtils.setEnabled(chapterIndex > 0, binding.downloadButton);
    }

    /**
     * Connection callback: keeps the binder, then runs the player setup that needs it.
     */
    private void onAudioServiceConnected(AudioBookService.PlayerBinder service) {
        audioService = service;

        initPlayer();
    }

    /**
     * Needs real view positions, so it runs after layout. If the gap between the cover's bottom
     * and the play button is under 120dp, the cover shrinks by the shortfall in both width and
     * height and the title margin tightens. For example, a 90dp gap shrinks each side by 30dp
     * worth of pixels.
     */
    private void adjustCoverLayout() {
        if (ActivityUtils.isActivityDestroyed(this)) {
            return;
        }
        int coverBottom = binding.coverImage.getTop() + binding.coverImage.getHeight();
        int distance = binding.playButton.getTop() - coverBottom;
        int threshold = DensityUtils.dpToPx(context, 120.0f);
        if (distance < threshold) {
            ConstraintLayout.LayoutParams coverParams = (ConstraintLayout.LayoutParams) binding.coverImage.getLayoutParams();
            int delta = threshold - distance;
            coverParams.height -= delta;
            coverParams.width -= delta;
            coverParams.verticalBias = 0.19f;
            binding.coverImage.setLayoutParams(coverParams);

            ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) binding.back.getLayoutParams();
            titleParams.topMargin = DensityUtils.dpToPx(context, 12.0f);
            binding.back.setLayoutParams(titleParams);
        }
    }

    /**
     * Applies the chosen speed and refreshes its label: the plain label at 1.0, otherwise the
     * label followed by the trimmed speed and an x.
     */
    private void setPlaybackSpeed(float speed) {
        if (audioService != null) {
            audioService.setPlaybackSpeed(speed);
            if (speed == 1.00f) {
                binding.tvAuthor.setText("语速");
            } else {
                binding.tvAuthor.setText("语速" + NumberUtils.trimTrailingZeros(speed) + "x");
            }
        }
    }

    /**
     * The service takes minutes but the label takes milliseconds, so 30 minutes becomes 1,800,000
     * ms.
     */
    private void startSleepTimer(int minutes) {
        if (audioService != null) {
            audioService.startSleepTimer(minutes);
            setSleepLabel(minutes * 60 * 1000L);
        }
    }

    /**
     * Runs on the scheduler after one or more skips. It clamps the current position plus the
     * summed offset to 0..duration and seeks once. It then clears the offset and the flag, so the
     * next skip starts fresh and progress updates resume.
     */
    private void applySeekOffset() {
        long time = audioService.getCurrentPosition() + seekOffset;
        if (time < 0) {
            time = 0;
        } else if (time > audioService.getDuration()) {
            time = audioService.getDuration();
        }
        audioService.seekTo(time);

        seekOffset = 0L;
        seeking = false;
    }

    /**
     * Adds a full-width banner whose height is 5/32 of the width to the ad container and starts
     * loading it; a 1080 px width gives 168 px.
     */
    private void loadBannerAd() {
        bannerView = new ATBannerView(this);
        bannerView.setPlacementId("YOUR_BANNER_PLACEMENT_ID");
        int width = StatusBarUtils.getScreenWidth(this);
        int height = (int) (width * 5 / 32f);
        Map<String, Object> mapLocalExtra = new HashMap<>();
        mapLocalExtra.put("key_width", width);
        mapLocalExtra.put("key_height", height);
        bannerView.setLocalExtra(mapLocalExtra);
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        binding.adContainer.addView(bannerView);
        bannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerLoaded() {
                AppLogger.logInfo("loadBannerAd: onBannerLoaded ");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                AppLogger.logInfo("loadBannerAd: onBannerFailed: " + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                // Clicking the banner removes it, the same as closing it.
                releaseBannerAd();
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                releaseBannerAd();
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
            }

            @Override
            public void onDeeplinkCallback(boolean isSuccess, ATAdInfo entity, boolean isRefresh) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            }
        });
        bannerView.loadAd();
    }

    @Override
    protected View createContentView() {
        binding = AudioBookPageLayoutBinding.inflate(getLayoutInflater());

        return binding.getRoot();
    }

    /**
     * The banner is the only thing loaded here; book data arrives through the service callbacks.
     */
    @Override
    protected void loadData() {
        loadBannerAd();
    }

    /**
     * Called from the connection callback. The listener is registered before openAudioNovel so
     * that callbacks raised while the book opens reach this page.
     */
    public void initPlayer() {
        if (audioService != null) {

            playerListener = new NovelListener() {

                @Override
                public void onBookOpened(long sleep) {
                    setSleepLabel(sleep);
                }

                @Override
                public void onStateChanged(int progress, long duration) {
                    if (binding == null) {
                        return;
                    }
                    // While seeking is set, a drag or skip preview owns the progress bar.
                    if (!seeking) {
                        binding.progressBar.setProgress(progress);
                        binding.tvDuration.setText(TimeFormatter.formatDuration(duration));
                    }
                }

                @Override
                public void onPositionChanged(int progress) {
                    // Undoes the icon and red colour that showError may have set before the text
                    // is reused.
                    binding.tvListen.setDrawables(null, null, null, null);
                    binding.tvListen.setTextColor(getResources().getColor(R.color.blackToWhite));
                    // Only a value of 1 shows the default message; any other value hides it.
                    if (progress == 1) {
                        binding.tvListen.setVisibility(View.VISIBLE);
                        binding.tvListen.setText(R.string.audio_book_rating_default);
                    } else {
                        binding.tvListen.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onInfoLoaded(NovelInfo novelInfo) {
                    if (novelInfo == null) {
                        return;
                    }
                    // Stored for the chapter-button checks, the chapter popup and sharing.
                    AudioBookPage.this.novelInfo = novelInfo;
                    BaseInfo baseInfo = novelInfo.baseInfo;
                    if (baseInfo != null) {
                        if (!TextUtils.isEmpty(novelInfo.baseInfo.title)) {
                            binding.back.setText(novelInfo.baseInfo.title);
                        }
                        ImageLoader.with(context)
                                .load(novelInfo.baseInfo.cover)
                                .into(binding.coverImage);
                    }
                }

                @Override
                public void onRelease() {
                }

                @Override
                public void onChapterChanged(int chapterIndex, Chapter chapter) {
                    if (chapter == null) {
                        return;
                    }
                    AudioBookPage.this.chapterIndex = chapterIndex;
                    updateChapterButtons();
                    if (!TextUtils.isEmpty(chapter.title)) {
                        binding.tvTitle.setText(chapter.title);
                    }
                    // A new chapter starts with a zeroed time label and clears any earlier error.
                    binding.tvCurrentTime.setText(TimeFormatter.formatDuration(0));
                    binding.tvListen.setVisibility(View.GONE);

                    if (chapterPopup != null && chapterPopup.isShowing()) {
                        chapterPopup.scrollToChapter(chapterIndex);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    showError(message);
                }

                @Override
                public void onLinkReady(long duration, String link, String proxy) {
                    AppLogger.logInfo("updateAudioMsg: ----- title=" + link);

                    // Stops the loading spin started in initAdapter.
                    ViewUtils.stopRotation(binding.playButton);
                    // A duration of zero or less leaves the time label as it was.
                    if (duration > 0) {
                        binding.tvCurrentTime.setText(TimeFormatter.formatDuration(duration));
                    }
                }

                @Override
                public void onStart() {
                    // The play button's selected state records whether playback is running, and
                    // onClick reads it to choose between pause and play.
                    binding.playButton.setSelected(true);
                }

                @Override
                public void onStop() {
                    binding.playButton.setSelected(false);
                }

                @Override
                public void onPause() {
                    binding.playButton.setSelected(false);
                }
            };
            audioService.addCallback(playerListener);

            audioService.openAudioNovel(quqiId, chapterIndex);

            // Same label rule as setPlaybackSpeed, showing the speed the service already holds.
            float speed = audioService.getPlaybackSpeed();
            if (speed == 1.00f) {
                binding.tvAuthor.setText("语速");
            } else {
                binding.tvAuthor.setText("语速" + NumberUtils.trimTrailingZeros(speed) + "x");
            }

            checkOverlayPermission();
        }
    }

    /**
     * An empty message hides the text; otherwise it is shown in red with a leading icon, and
     * onPositionChanged resets those styles.
     */
    public void showError(String error) {
        if (TextUtils.isEmpty(error)) {
            binding.tvListen.setVisibility(View.GONE);
            return;
        }
        binding.tvListen.setTextColor(Color.parseColor("#FA5051"));
        binding.tvListen.setVisibility(View.VISIBLE);
        binding.tvListen.setDrawables(getResources().getDrawable(R.drawable.audio_book_rating_icon), null, null, null);
        binding.tvListen.setText(error);
    }

    // Skips are collected in seekOffset and applied once by the scheduler
    public void scheduleSeekUpdate() {
        seeking = true;

        if (sleepTimerPopup == null) {
            sleepTimerPopup = new UiScheduler();
        }

        // Preview only. A position of 30,000 ms plus a +10,000 offset in a 120,000 ms track draws
        // 33 on the 0-100 bar; the real seek happens in applySeekOffset.
        long time = audioService.getCurrentPosition() + seekOffset;
        if (time < 0) {
            time = 0;
        } else if (time > audioService.getDuration()) {
            time = audioService.getDuration();
        }
        binding.progressBar.setProgress((int) ((float) time / (float) audioService.getDuration() * 100));
        sleepTimerPopup.post(() -> applySeekOffset());
    }

    @Override
    protected void initAdapter() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras give id 0 and null texts.
            quqiId = intent.getLongExtra("QUQI_ID", 0L);
            binding.back.setText(intent.getStringExtra("DIR_NAME"));
            binding.tvTitle.setText(intent.getStringExtra("FILE_NAME"));

            // Resumes from the chapter saved for this id.
            chapterIndex = PlayProgressStore.getSavedChapterIndex(quqiId);
        }
        updateChapterButtons();

        // Spins until onLinkReady stops it.
        ViewUtils.startRotation(binding.playButton);
        binding.playButton.setOnClickListener(this);

        serviceConnection = new AudioBookConnection();
        Intent service = new Intent(this, AudioBookService.class);
        // Started as well as bound, so the service is not tied to this page's binding and can keep
        // playing after onDestroy unbinds.
        bindService(service, serviceConnection, BIND_AUTO_CREATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service);
        } else {
            startService(service);
        }
        serviceConnection.setListener(this::onAudioServiceConnected);

        binding.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, shows the time under the thumb: progress 25 of 100 in a 200,000
                // ms track gives 50,000 ms.
                if (seeking && audioService != null) {
                    AppLogger.logInfo("onProgressChanged: duration = " + audioService.getDuration());
                    binding.tvDuration.setText(TimeFormatter.formatDuration((long) (((float) progress / (float) 100) * audioService.getDuration())));
                }
            }

            //拖动时间
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            //停止拖动
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A drag seeks straight to the chosen percentage and skips the offset queue.
                seeking = false;
                if (audioService == null) {
                    return;
                }
                audioService.seekToDirect((long) (((float) seekBar.getProgress() / (float) 100) * audioService.getDuration()));
            }
        });

        binding.tvAuthor.setOnClickListener(this);
        binding.lyric.setOnClickListener(this);
        binding.downloadButton.setOnClickListener(this);
        binding.nextButton.setOnClickListener(this);
        binding.btnMore.setOnClickListener(this);
        binding.shareButton.setOnClickListener(this);
        binding.tvRate.setOnClickListener(this);
    }

    /**
     * 0 means no timer, a negative value means stop at the end of the current episode, and a
     * positive value is the remaining time in milliseconds.
     */
    public void setSleepLabel(long milliseconds) {
        if (milliseconds == 0L) {
            binding.tvRate.setText("定时关闭");
        } else {
            if (milliseconds < 0L) {
                binding.tvRate.setText("本集结束");
            } else {
                binding.tvRate.setText(TimeFormatter.formatDuration(milliseconds));
            }
        }
    }

    @Override
    protected void initViews() {
        FloatWindow.destroyOthers(10004);
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setRightTitleVisible(View.GONE);
        toolbar.setLeftTitleVisible(View.GONE);
        toolbar.setTitleVisible(View.VISIBLE);
        toolbar.setTitle("蓝莓听书");
        toolbar.setRightIcon(R.drawable.audio_book_more_icon);
        // Posted so the cover check runs after the first layout pass, when getTop and getHeight
        // hold real values.
        binding.coverImage.post(this::adjustCoverLayout);
    }

    @Override
    protected void onRightIconClick() {
        // Sharing needs the book info, so the icon does nothing before onInfoLoaded.
        if (novelInfo != null && novelInfo.baseInfo != null) {
            new SharePopupWindow.Builder(this)
                    .setShareType(2)
                    .setId(novelInfo.baseInfo.id)
                    .setDescription(novelInfo.baseInfo.title)
                    .setUrl(novelInfo.baseInfo.intro)
                    .setThumbUrl(novelInfo.baseInfo.cover)
                    .show(getWindow().getDecorView());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the closing animation with a fade-out.
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sleep_timer_text:
                WebPageLauncher.openVipPage(context);
                break;
            case R.id.download_button:
                if (audioService != null) {
                    audioService.playPrevious();
                }
                break;
            case R.id.next_button:
                if (audioService != null) {
                    audioService.playNext();
                }
                break;
            case R.id.play_button:
                // Selected means playing, as set by onStart, onStop and onPause.
                if (v.isSelected()) {
                    if (audioService != null) {
                        audioService.pause();
                    }
                } else {
                    if (audioService != null) {
                        audioService.play();
                    }
                }
                break;
            case R.id.tvAuthor:
                MediaSpeedRatePopup.Builder speedPopup = new MediaSpeedRatePopup.Builder(context);
                // Falls back to 1.0 before the service connects.
                float speed = audioService == null ? 1.0f : audioService.getPlaybackSpeed();
                speedPopup.setSpeed(speed)
                        .setMode(3)
                        .setListener(selectedSpeed -> setPlaybackSpeed(selectedSpeed))
                        .build();
                break;
            case R.id.lyric:
                if (audioService != null) {
                    // The rewind and forward buttons each add ±10 s to the pending offset, and
                    // quick repeated taps add up before the scheduler applies them; three rewinds
                    // give -30,000 ms.
                    seekOffset -= 10 * 1000L;
                    scheduleSeekUpdate();
                }
                break;
            case R.id.share_button:
                if (audioService != null) {
                    seekOffset += 10 * 1000L;
                    scheduleSeekUpdate();
                }
                break;
            case R.id.tvRate:
                if (audioService == null) {
                    return;
                }
                // Opens on the service's current timer setting, and the choice goes through
                // startSleepTimer.
                new AudioAutoStopPopup.AudioAutoStopPopupBuilder(context)
                        .setSelectedValue(audioService.getSleepMinutes())
                        .setMode(3)
                        .setListener(minutes -> startSleepTimer(minutes))
                        .show();
                break;
            case R.id.btn_more:
                if (audioService == null) {
                    return;
                }
                // The popup is kept so onChapterChanged can scroll it. Picking an entry updates
                // the index and buttons at once, then asks the service to switch.
                chapterPopup = new IxriTecPopup.Builder(context)
                        .setUseEpisodeUnit(true)
                        .setNovel(novelInfo, chapterIndex)
                        .setListener(new IxriTecListener() {
                            @Override
                            public void onSelected(int position) {
                                chapterIndex = position;
                                updateChapterButtons();
                                if (audioService != null) {
                                    audioService.selectChapter(chapterIndex);
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .build()
                        .showAt(getWindow().getDecorView());
                break;
            default:
                break;
        }
    }

    /**
     * Called on ad click or close and again in onDestroy; the null checks cover calls before the
     * binding or banner exist.
     */
    public void releaseBannerAd() {
        if (binding != null) {
            binding.adContainer.removeAllViews();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    protected void onDestroy() {
        if (audioService != null) {
            // If the service is not paused, playback carries on in a floating window built from
            // the service; otherwise that window is removed and the service is stopped.
            if (audioService.getService() != null && audioService.getService().isNotPaused()) {
                FloatWindow.obtain(FloatViewFactory.createFloatView(audioService.getService()))
                        .show();
                FloatWindow.showByTag(10004);
            } else if (audioService.getService() != null) {
                FloatWindow.destroyByTag(10004);
                audioService.getService().stopService();
            }
            // Detaches the listener so later service callbacks don't reach this destroyed page's
            // views.
            audioService.removeCallback(playerListener);
        }
        if (serviceConnection != null) {
            // The connection is created in initAdapter, and the null check covers a page destroyed
            // before then.
            unbindService(serviceConnection);
        }
        releaseBannerAd();
        super.onDestroy();
    }

    public void checkOverlayPermission() {
        // Overlay permission exists from Android 6.0. Without it, a dialog offers the system
        // settings screen for this package; with it, the floating window tagged 10004 is
        // dismissed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            new NewCommonDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("为了更好使用音频播放功能，请开启悬浮窗权限")
                    .setConfirmText("去设置")
                    .setCanceledOnTouchOutside(false)
                    .setCallback(new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 1001);
                        }

                        @Override
                        public void onCancel(boolean isSystemCancel) {
                        }
                    })
                    .build()
                    .show();
        } else {
            FloatWindow.dismissByTag(10004, false);
        }
    }
}
