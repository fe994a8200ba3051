/*
 * Drives an audio playback screen that binds to AudioPlayerService and mirrors the service's state
 * through one MediaListener. initAdapter reads the launch extras, writes the request token into
 * the cached media list, binds and starts the service, and wires the click and seek handlers. Once
 * the connection hands over a PlayerBinder, bindPlayer registers the listener and starts playback
 * of quqiId/nodeId. The listener then keeps the title, duration, progress, play state, loop icon,
 * error text and current ids in step with the service. Relative seeks of 10 s build up in
 * seekOffset and are applied later through a UiScheduler. On destroy, a still-playable service
 * goes to a floating widget, or else it is stopped, and then the activity unbinds.
 */
package com.alranix.drivepro.pages.docPreview.audioPlayer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirevio.filepicker.util.GsonHelper;
import com.google.gson.reflect.TypeToken;
import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.AudioPlayerLayoutBinding;
import com.alranix.drivepro.model.DocDetail;
import com.alranix.drivepro.model.PrivateSpaceToken;
import com.alranix.drivepro.model.SelectMedia;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.VipRightsConfig;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.docPreview.audioPlayer.service.AudioPlayerService;
import com.alranix.drivepro.pages.docPreview.audioPlayer.service.AudioServiceConnection;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.alranix.drivepro.widget.audioAutoStopPopup.AudioAutoStopPopup;
import com.alranix.drivepro.widget.audioListPopup.AudioListListener;
import com.alranix.drivepro.widget.audioListPopup.AudioListPopup;
import com.alranix.drivepro.widget.ratingDialog.RatingDialog;
import com.alranix.drivepro.widget.speedRatePopup.MediaSpeedRatePopup;

import java.util.List;

import analytics.EventTracker;
import app.audioplayer.AudioFloatWidget;
import callback.ConfirmCallback;
import app.doc.DocPresenter;
import app.doc.FileActionPresenter;
import app.doc.FileSpaceCallback;
import app.env.FileUtils;
import app.env.FrozenGroupDialogs;
import app.env.PreviewDataCache;
import app.env.SpinnerAnimator;
import app.env.WebPageLauncher;
import app.floatwindow.FloatWindow;
import player.MediaListener;
import reward.RewardTrialController;
import reward.RewardTrialListener;
import reward.RewardTrialView;
import scheduler.UiScheduler;
import app.session.AccountManager;
import app.util.ActivityUtils;
import app.util.AppLogger;
import util.DensityUtils;
import app.util.NumberUtils;
import app.util.TimeFormatter;
import app.util.ViewUtils;

public class AudioPlayerActivity extends BaseActivity implements FileSpaceCallback, View.OnClickListener {

    private DocDetail docDetail;
    public long quqiId; // 当前quqiId
    public long nodeId; // 当前文件id
    public String requestToken; // 当前空间的Token验证
    public String dirName;
    /**
     * Taken from the fileMode extra, defaulting to 1; values 2 and 3 change the size-limit dialog,
     * 3 also refreshes requestToken in onResume, and 5 hides the toolbar's right icon and skips
     * the team update in onResume.
     */
    public int fileMode5;
    private SpinnerAnimator rotateHelper;
    private UiScheduler seekScheduler;
    public String squareId;

    private AudioServiceConnection serviceConnection;
    private AudioPlayerService.PlayerBinder playerBinder;
    private MediaListener playerCallback;
    private AudioListPopup audioListPopup;

    private AudioPlayerLayoutBinding binding;
    FileActionPresenter presenter;
    private RewardTrialView trialController;

    /**
     * seeking is true while the user drags the bar or a relative seek is pending, and it stops
     * onBuffering from overwriting the bar; seekOffset holds the milliseconds added by the 10 s
     * taps until applyPendingSeek uses them.
     */
    private boolean seeking = false;
    private long seekOffset = 0;

    /**
     * Does nothing until the service is bound. A speed of exactly 1.0 shows the default label; any
     * other speed shows "x" followed by NumberUtils.trimTrailingZeros of the value.
     */
    private void setPlaybackSpeed(float speed) {
        if (playerBinder == null) {
            return;
        }
        playerBinder.setSpeed(speed);
        if (speed == 1.0F) {
            binding.lyricText.setText("倍速");
        } else {
            binding.lyricText.setText("x" + NumberUtils.trimTrailingZeros(speed));
        }
    }

    /**
     * Starts the service's sleep timer and shows the remaining time at once: 30 minutes becomes
     * 1,800,000 ms. The 60000L literal makes the product a long, so large minute counts cannot
     * overflow int.
     */
    private void setAutoStopTimer(int minutes) {
        if (playerBinder == null) {
            return;
        }
        playerBinder.startSleep(minutes);
        updateRemainingTime(minutes * 60000L);
    }

    /**
     * Adds the built-up offset to the live position and clamps the result to [0, duration]: at 5 s
     * with -10000 the target is 0, and at 95 s of 100 s with +10000 it is 100 s. Clearing both
     * fields lets the next tap start from zero and lets onBuffering update the bar again. It reads
     * playerBinder without a check; seekBy is only called from click cases that have already
     * checked it.
     */
    private void applyPendingSeek() {
        long newPos = playerBinder.getPosition() + seekOffset;
        if (newPos < 0) newPos = 0;
        else if (newPos > playerBinder.getDuration()) newPos = playerBinder.getDuration();
        playerBinder.seekTo(newPos);
        seekOffset = 0;
        seeking = false;
    }

    /**
     * Called from the service connection listener; the binder must be stored first, because
     * bindPlayerCallback returns early while it is null.
     */
    private void bindPlayer(AudioPlayerService.PlayerBinder playerBinder) {
        this.playerBinder = playerBinder;
        bindPlayerCallback();
    }

    /**
     * Runs from a post in initViews, after layout, so getTop and getHeight hold measured values.
     * If the gap between the cover's bottom and nextButton's top is under 120 dp, the cover loses
     * the shortfall from both height and width: with a gap of 80 px and 120 dp = 360 px at density
     * 3, it shrinks by 280 px. The cover is also raised with a vertical bias of 0.19, and
     * tvDuration gets a 12 dp top margin.
     */
    private void adjustLayoutForSmallScreen() {
        if (ActivityUtils.isActivityGone(this)) {
            return;
        }
        int coverItemBottom = binding.coverImage.getTop() + binding.coverImage.getHeight();
        int btnTop = binding.nextButton.getTop();
        int space = btnTop - coverItemBottom;
        int coverVolumeSpace = DensityUtils.dpToPx(context, 120.0F);
        if (space < coverVolumeSpace) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.coverImage.getLayoutParams();
            int oldValue = params.height;
            int cut = coverVolumeSpace - space;
            params.height = oldValue - cut;
            params.width -= cut;
            params.verticalBias = 0.19f;
            binding.coverImage.setLayoutParams(params);
            ConstraintLayout.LayoutParams nameParams = (ConstraintLayout.LayoutParams) binding.tvDuration.getLayoutParams();
            nameParams.topMargin = DensityUtils.dpToPx(context, 12.0F);
            binding.tvDuration.setLayoutParams(nameParams);
        }

    }

    @Override
    protected View createContentView() {
        binding = AudioPlayerLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Builds the listener that maps service events onto the views, registers it, and then asks the
     * service to play quqiId/nodeId, passing whether the trial controller holds a valid reward.
     * onDestroy removes this same object, so it has to stay in playerCallback. The method ends by
     * syncing the speed label to the service's speed and checking the overlay permission.
     */
    public void bindPlayerCallback() {
        if (playerBinder == null) {
            return;
        }
        playerCallback = new MediaListener() {

            @Override
            public void onProgress(long remainingTime) {
                updateRemainingTime(remainingTime);
            }

            @Override
            public void onRelease() {
                if (trialController != null) {
                    trialController.onDestroy();
                }
            }

            @Override
            public void onSaved(long duration, String title, String lyrics) {
                AppLogger.logDebug("updateAudioMsg: ----- title=" + title);
                ViewUtils.enableView(binding.nextButton);
                if (duration > 0) {
                    binding.tvTitle.setText(TimeFormatter.formatDuration(duration));
                }
                if (!TextUtils.isEmpty(title) && title.length() > 0) {
                    binding.tvDuration.setText(title);
                }
                binding.tvCurrentTime.setText(lyrics);
            }

            @Override
            public void onBuffering(int percent, long duration) {
                if (binding.progressBar != null && !seeking) {
                    binding.progressBar.setProgress(percent);
                    binding.tvArtist.setText(TimeFormatter.formatDuration(duration));
                }
            }

            @Override
            public void onPageChanged(int number) {
                binding.tvRate.setDrawables(null, null, null, null);
                binding.tvRate.setTextColor(getResources().getColor(R.color.blackToWhite));
                if (number == 1) {
                    binding.tvRate.setVisibility(View.VISIBLE);
                    binding.tvRate.setText(R.string.audio_book_rating_default);
                } else {
                    binding.tvRate.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReady() {
                if (!ActivityUtils.isActivityGone(AudioPlayerActivity.this)) {
                    finish();
                }
            }

            @Override
            public void onMediaSelected(int position, SelectMedia selectedMedia) {
                if (selectedMedia == null) {
                    return;
                }
                if (presenter != null) {
                    presenter.dismissMenu();
                }
                quqiId = selectedMedia.getQuqiId();
                nodeId = selectedMedia.getNodeId();

                if (!TextUtils.isEmpty(selectedMedia.getTitle())) {
                    toolbar.setLeftTitle(selectedMedia.getTitle());
                }
                AppLogger.logDebug("updateAudioMsg: -----2 title=" + selectedMedia.getTitle());

                binding.tvTitle.setText(TimeFormatter.formatDuration(0L));
                binding.tvDuration.setText(selectedMedia.getTitle());
                binding.tvCurrentTime.setText("");
                binding.tvRate.setVisibility(View.GONE);
                if (audioListPopup != null && audioListPopup.isShowing()) {
                    audioListPopup.setCurrentIndex(position);
                }
            }

            @Override
            public void onCompleted(int mode) {
                updatePlayIcon(mode);
                if (audioListPopup != null && audioListPopup.isShowing()) {
                    audioListPopup.setPlayMode(mode);
                }
            }

            @Override
            public void onError(int code, String message) {
                AudioPlayerActivity.this.showError(message);
                if (code == 1) {
                    VipRightsConfig vipRightsConfig = AccountManager.getInstance().getVipRightsConfig();
                    VipRightsConfig.RightsConfig newbieRight = VipRightsConfig.getRightByVip(vipRightsConfig, 4);
                    VipRightsConfig.RightsConfig vipRight = VipRightsConfig.getRightByVip(vipRightsConfig, AccountManager.getInstance().getVipType());
                    String action;
                    String msg;
                    if (AccountManager.getInstance().getVipType() != 4) {
                        action = "提升上限";
                        msg = getResources().getString(R.string.play_size_limit,
                                FileUtils.formatSizeMbOrGb(vipRight.audioSize), FileUtils.formatSizeMbOrGb(newbieRight.audioSize));
                        if (trialController != null) {
                            trialController.refresh();
                        }
                    } else {
                        action = "下载";
                        Team team = AccountManager.getInstance().findTeam(quqiId);
                        if (fileMode5 == 2) {
                            msg = getResources().getString(R.string.play_type_limit_3,
                                    FileUtils.formatSizeMbOrGb(vipRight.audioSize), "音频");
                            action = "转出";
                        } else if ((fileMode5 == 3) && team != null && !team.isMasterOrAdmin()) {
                            action = "";
                            msg = getResources().getString(R.string.play_type_limit_2,
                                    FileUtils.formatSizeMbOrGb(vipRight.audioSize), "音频");
                        } else {
                            msg = getResources().getString(R.string.play_type_limit_1,
                                    FileUtils.formatSizeMbOrGb(vipRight.audioSize), "音频");
                        }
                    }
                    // action is assigned more than once, so the anonymous callback needs an
                    // effectively final copy to capture.
                    String finalAction = action;
                    new NewCommonDialog.CommonDialogBuilder(context)
                            .setTitle("播放异常")
                            .setMessage(msg)
                            .setConfirmText(finalAction)
                            .setCallback(new ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    // Matches against the label strings assigned above, so these
                                    // literals must stay equal to them; any other label, the empty
                                    // one included, falls through to the VIP page.
                                    if ("下载".equals(finalAction)) {
                                        if (presenter != null) {
                                            presenter.setDetail(docDetail);
                                            presenter.download();
                                        }
                                    } else if ("转出".equals(finalAction)) {
                                        if (presenter != null) {
                                            presenter.setDetail(docDetail);
                                            presenter.transferOut();
                                        }
                                    } else {
                                        WebPageLauncher.openVipPage(context);
                                    }
                                }

                                @Override
                                public void onCancel(boolean byUser) {

                                }
                            })
                            .show();
                } else {
                    AudioPlayerActivity.this.showError(message);
                }
            }

            @Override
            public void onPause() {
                stopRotate();
                binding.nextButton.setSelected(false);
            }

            @Override
            public void onStart() {
                startRotate();
                binding.nextButton.setSelected(true);
            }

            @Override
            public void onStop() {
                stopRotate();
                binding.nextButton.setSelected(false);
            }

            @Override
            public void onDetail(DocDetail detail) {
                if (detail == null) {
                    return;
                }
                docDetail = detail;
                if (trialController != null) {
                    trialController.setNewUserTrialTime(detail.newUserTrialTime);
                }
                quqiId = detail.quqiId;
                nodeId = detail.nodeId;
                if (!TextUtils.isEmpty(detail.title)) {
                    toolbar.setLeftTitle(detail.title);
                }
                AppLogger.logDebug("updateAudioMsg: -----1 title=" + detail.title);
            }
        };
        playerBinder.addCallback(playerCallback);
        playerBinder.playMedia(trialController != null && trialController.hasValidReward(), quqiId, nodeId);
        float speed = playerBinder.getSpeed();
        if (speed == 1.0F) {
            binding.lyricText.setText("倍速");
        } else {
            binding.lyricText.setText("x" + NumberUtils.trimTrailingZeros(speed));
        }
        checkOverlayPermission();
    }

    @Override
    protected void initAdapter() {
        Intent intent = getIntent();
        if (intent != null) {
            quqiId = intent.getLongExtra("QUQI_ID", 0);
            nodeId = intent.getLongExtra("NODE_ID", 0);
            dirName = intent.getStringExtra("DIR_NAME");
            requestToken = intent.getStringExtra("REQUEST_TOKEN");
            fileMode5 = intent.getIntExtra("fileMode", 1);
            squareId = intent.getStringExtra("SQUARE_ID");
        }
        EventTracker.logEvent(this, "audio_click");
        attachToken(requestToken);
        setFileMode(fileMode5);
        toolbar.setLeftTitle(dirName);

        ViewUtils.enableView(binding.nextButton);
        binding.nextButton.setOnClickListener(this);

        // The corner tag that opens the VIP page is shown for every VIP type except 4.
        if (AccountManager.getInstance().getVipType() != 4) {
            binding.cornerTag.setVisibility(View.VISIBLE);
        }

        if (fileMode5 == 5) {
            toolbar.setRightIconVisible(View.GONE);
        }

        serviceConnection = new AudioServiceConnection();
        Intent audioIntent = new Intent(this, AudioPlayerService.class);
        audioIntent.putExtra("SQUARE_ID", squareId);
        audioIntent.putExtra("fileMode", fileMode5);
        bindService(audioIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // From API 26 the service is started with startForegroundService; older versions use a
        // plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(audioIntent);
        } else {
            startService(audioIntent);
        }

        // Android delivers service-connection callbacks on the main thread after this method
        // returns, so a listener set after bindService still receives the binder.
        serviceConnection.setListener(playerBinder -> bindPlayer(playerBinder));
        // Bar progress is a percentage of the duration. Dragging to 25 on a 200,000 ms track shows
        // 50,000 ms in tvArtist, and releasing seeks there through seekSilently.
        binding.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seeking && playerBinder != null) {
                    AppLogger.logDebug("onProgressChanged: duration = " + playerBinder.getDuration());
                    binding.tvArtist.setText(TimeFormatter.formatDuration((long) (progress / 100.0f * playerBinder.getDuration())));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                AudioPlayerActivity.this.seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AudioPlayerActivity.this.seeking = false;
                if (playerBinder == null) {
                    return;
                }
                playerBinder.seekSilently((long) (seekBar.getProgress() / 100.0f * playerBinder.getDuration()));
            }
        });

        binding.lyricText.setOnClickListener(this);
        binding.back.setOnClickListener(this);
        binding.favoriteButton.setOnClickListener(this);
        binding.playButton.setOnClickListener(this);
        binding.downloadButton.setOnClickListener(this);
        binding.btnMore.setOnClickListener(this);
        binding.shareButton.setOnClickListener(this);
        binding.lyric.setOnClickListener(this);
        binding.cornerTag.setOnClickListener(this);

        presenter = FileActionPresenter.create(this, fileMode5, quqiId, new DocPresenter(this), requestToken);

        // Uses trial type 1001. A granted reward switches on the VIP trial in the player, a
        // showing ad pauses playback, and the end of a trial switches it off. Each callback does
        // nothing once the context is gone or before the binder arrives.
        trialController = new RewardTrialController.Builder(this)
                .setTrialType(1001)
                .setListener(new RewardTrialListener() {

                    @Override
                    public void onRewardGranted() {
                        if (ActivityUtils.isContextGone(context) || playerBinder == null) {
                            return;
                        }
                        playerBinder.setVipTrial(true);
                    }

                    @Override
                    public void onVideoClosed() {
                    }

                    @Override
                    public void onAdShowing() {
                        if (ActivityUtils.isContextGone(context) || playerBinder == null) {
                            return;
                        }
                        playerBinder.pause();
                    }

                    @Override
                    public void onTrialEnded(boolean granted) {
                        if (ActivityUtils.isContextGone(context) || playerBinder == null) {
                            return;
                        }
                        playerBinder.setVipTrial(false);
                    }

                }).build();

    }

    @Override
    public void onNodeSelected(long quqiId, long nodeId) {
        if (ActivityUtils.isActivityGone(this)) {
            return;
        }

        if (playerBinder != null) {
            if (playerBinder.delete(quqiId, nodeId)) {
                FloatWindow.destroyByTag(10001);
                finish();
            }
        }

    }

    /**
     * An empty message hides tvRate; any other message shows in red with the rating icon, and
     * onPageChanged restores the normal style.
     */
    public void showError(String message) {
        if (TextUtils.isEmpty(message)) {
            binding.tvRate.setVisibility(View.GONE);
        } else {
            binding.tvRate.setTextColor(Color.parseColor("#FA5051"));
            binding.tvRate.setVisibility(View.VISIBLE);
            binding.tvRate.setDrawables(getResources().getDrawable(R.drawable.audio_book_rating_icon), null, null, null);
            binding.tvRate.setText(message);
        }
    }

    /**
     * The animator is created once and then reused, so stopRotate and the next startRotate work on
     * the same instance.
     */
    public void startRotate() {
        if (binding == null) {
            return;
        }
        if (rotateHelper == null) {
            rotateHelper = new SpinnerAnimator();
        }
        rotateHelper.startSpin(binding.coverImage);
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        FloatWindow.destroyOthers(10001);
        binding.coverImage.post(this::adjustLayoutForSmallScreen);
    }

    @Override
    public void onResult(boolean collect) {
        if (docDetail != null) {
            docDetail.isCollect = collect ? 1 : 0;
        }
    }

    public void stopRotate() {
        if (binding != null && rotateHelper != null) {
            rotateHelper.pauseSpin();
        }
    }

    /**
     * Loop modes 0, 1 and 2 each map to one favoriteButton icon; any other value leaves the icon
     * unchanged.
     */
    public void updatePlayIcon(int mode) {
        switch (mode) {
            case 0:
                binding.favoriteButton.setImageResource(R.drawable.audio_favorite_off);
                break;
            case 1:
                binding.favoriteButton.setImageResource(R.drawable.audio_favorite_disabled);
                break;
            case 2:
                binding.favoriteButton.setImageResource(R.drawable.audio_favorite_on);
                break;
        }
    }

    /**
     * Previews the target on the bar at once: at 30 s plus a 10000 offset on a 200 s track, the
     * bar shows 20. The real seek runs later in applyPendingSeek, and taps made before then add
     * into seekOffset, so two forward taps move 20 s in total.
     */
    public void seekBy() {
        seeking = true;
        if (seekScheduler == null) {
            seekScheduler = new UiScheduler();
        }
        // 立即更新 UI 显示（乐观更新）
        long newPos = playerBinder.getPosition() + seekOffset;
        if (newPos < 0) newPos = 0;
        else if (newPos > playerBinder.getDuration()) newPos = playerBinder.getDuration();
        binding.progressBar.setProgress((int) ((float) newPos / playerBinder.getDuration() * 100));
        seekScheduler.post(() -> applyPendingSeek());
    }

    /**
     * Zero means no timer, so the icon returns and the text is cleared. A negative value shows the
     * end-of-current-track label, and a positive one shows the formatted time left.
     */
    public void updateRemainingTime(long remainingMs) {
        if (remainingMs == 0) {
            binding.lyric.setDrawables(getResources().getDrawable(R.drawable.audio_speed_icon), null, null, null);
            binding.lyric.setText("");
        } else {
            binding.lyric.setDrawables(null, null, null, null);
            binding.lyric.setText(remainingMs < 0 ? "播完当前" : TimeFormatter.formatDuration(remainingMs));
        }
    }

    /**
     * Rewrites the cached playlist JSON under its fixed key so that every entry carries the token.
     * A null or empty token, or cached data that parses to null, leaves the cache unchanged.
     */
    public void attachToken(String requestToken) {

        if (requestToken == null || requestToken.length() == 0) {
            return;
        }
        String data = PreviewDataCache.getInstance().getData("open_audio_files_KEY");
        List<SelectMedia> selectMedias = GsonHelper.getInstance().fromJsonType(data, new TypeToken<List<SelectMedia>>() {
        }.getType());
        if (selectMedias == null) {
            return;
        }
        for (SelectMedia selectMedia : selectMedias) {
            selectMedia.setToken(requestToken);
        }
        PreviewDataCache.getInstance().saveData("open_audio_files_KEY", GsonHelper.getInstance().toJson(selectMedias));
    }

    @Override
    protected void onRightIconClick() {
        super.onRightIconClick();
        if (docDetail != null && presenter != null) {
            presenter.buildMenu(docDetail);
        }
    }

    @Override
    protected void onRightTitleClick() {
        super.onRightTitleClick();
        EventTracker.logEventWithValue(MyAppAgent.getInstance(), "previewPage_problem_click", "视频预览");
        if (docDetail == null) {
            return;
        }
        WebPageLauncher.openFeedbackPage(context, docDetail.quqiId, docDetail.nodeId,
                docDetail.title, docDetail.fileType);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public void onNameChanged(long id, String name) {
        if (FrozenGroupDialogs.showFrozenGroupDialog(context, AccountManager.getInstance().findTeam(id))) {
            return;
        }
        showToast(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (presenter != null) {
                    presenter.onActivityResult(data);
                }
                // falls through to the rating dialog
            case 1:
                RatingDialog.RatingPrompter.create(this).setSource(2).showIfEligible();
                break;
            case 1001:
                checkOverlayPermission();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each button's click maps to the player action in its case below; the ones that use
        // playerBinder do nothing until it is bound.
        switch (v.getId()) {
            case R.id.favorite_button:
                if (playerBinder != null) {
                    playerBinder.toggleLoop();
                }
                break;
            case R.id.share_button:
                if (playerBinder == null) {
                    return;
                }
                // Opens the playlist at the current ids and loop mode; picking an entry plays it
                // by id, and onMediaSelected then moves the popup's highlight.
                audioListPopup = new AudioListPopup.AudioPopupBuilder(context)
                        .setMedia(quqiId, nodeId)
                        .setPlayMode(playerBinder.getLoopMode())
                        .setListener(new AudioListListener() {
                            @Override
                            public void onMediaSelected(SelectMedia selectedMedia) {
                                if (selectedMedia != null && playerBinder != null) {
                                    playerBinder.playById(selectedMedia.getQuqiId(), selectedMedia.getNodeId());
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .build().showAtBottom(getWindow().getDecorView());
                break;
            case R.id.lyric_text:
                new MediaSpeedRatePopup.Builder(context)
                        .setSpeed(playerBinder == null ? 1.0f : playerBinder.getSpeed())
                        .setMode(1)
                        .setListener(speed -> setPlaybackSpeed(speed))
                        .build();
                break;
            case R.id.back:
                if (playerBinder != null) {
                    playerBinder.playNextFromBinder();
                }
                break;
            case R.id.next_button:
                // The selected flag mirrors the player state set by onStart, onPause and onStop,
                // so a selected button pauses and an unselected one resumes.
                if (v.isSelected()) {
                    if (playerBinder != null) {
                        playerBinder.pause();
                    }
                } else {
                    if (playerBinder != null) {
                        playerBinder.resume();
                    }
                }
                break;
            case R.id.play_button:
                if (playerBinder != null) {
                    playerBinder.playPrevious();
                }
                break;
            case R.id.lyric:
                if (playerBinder == null) {
                    return;
                }
                new AudioAutoStopPopup.AudioAutoStopPopupBuilder(context)
                        .setSelectedValue(playerBinder.getSleepMinutes())
                        .setListener(minutes -> setAutoStopTimer(minutes))
                        .show();
                break;
            case R.id.btn_more:
                if (playerBinder != null) {
                    // btn_more steps back 10 s and download_button steps forward 10 s, both
                    // through the deferred seek in seekBy.
                    seekOffset -= 10000;
                    seekBy();
                }
                break;
            case R.id.download_button:
                if (playerBinder != null) {
                    seekOffset += 10000;
                    seekBy();
                }
                break;
            case R.id.corner_tag:
                WebPageLauncher.openVipPage(context);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (playerBinder != null) {
            if (playerBinder.getService() != null && playerBinder.getService().isPlayable()) {
                FloatWindow.obtain(AudioFloatWidget.create(playerBinder.getService(), fileMode5)).show();
                FloatWindow.showByTag(10001);
            } else if (playerBinder.getService() != null) {
                FloatWindow.destroyByTag(10001);
                playerBinder.getService().stopService();
            }
            playerBinder.removeCallback(playerCallback);
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);


        }
        if (presenter != null) {
            presenter.release();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fileMode5 != 5) {
            AccountManager.getInstance().setCurrentTeamId(quqiId);
            if (fileMode5 == 3) {
                PrivateSpaceToken spaceToken = AccountManager.getInstance().getSpaceToken(quqiId);
                if (spaceToken != null && spaceToken.getToken() != null && spaceToken.getToken().length() > 0) {
                    requestToken = spaceToken.getToken();
                }
            }
        }
    }


    /**
     * On API 23 and above without overlay permission, shows a dialog that cannot be closed by
     * touching outside it and opens the system overlay settings for this package with request
     * 1001. When the permission is held, or below API 23, it calls FloatWindow.dismissByTag for
     * tag 10001 with false.
     */
    public void checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            new NewCommonDialog.CommonDialogBuilder(context)
                    .setTitle("提示")
                    .setMessage("为了更好使用音频播放功能，请开启悬浮窗权限")
                    .setConfirmText("去设置")
                    .setCanceledOnTouchOutside(false)
                    .setCallback(new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 1001);
                        }

                        @Override
                        public void onCancel(boolean byUser) {

                        }
                    }).build().show();
        } else {
            FloatWindow.dismissByTag(10001, false);
        }
    }

    @Override
    public void onSpaceChanged(long quqiId, long nodeId, String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        toolbar.setLeftTitle(name);
        if (playerBinder != null) {
            playerBinder.renameMedia(quqiId, nodeId, name);
        }
    }

}
