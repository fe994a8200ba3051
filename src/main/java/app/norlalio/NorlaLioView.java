/*
 * Builds the floating player window's content around a VideoPlayerService. It moves the service's
 * video view, or a placeholder, into its own layout and mirrors player state onto the play/pause
 * button, loading spinner, indicator icon and tip text. Clicks resume or pause playback, open
 * full-screen playback or close the window. All setup happens in the constructor, and a null
 * service leaves every view unset. Two ints drive updateControls: playerState, from getPlayState
 * and onRotate, and playStatus, from the load state. A MediaEventListener registered on the
 * service feeds updates until onClose unregisters it.
 */
package app.norlalio;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import reward.RewardTrialController;
import reward.RewardTrialListener;

import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.R;
import com.alranix.drivepro.model.PictureDetail;
import com.alranix.drivepro.model.SelectMedia;
import com.alranix.drivepro.model.VipRightsConfig;
import com.alranix.drivepro.pages.docPreview.videoPlayer.VideoPlayerActivity;
import com.alranix.drivepro.pages.docPreview.videoPlayer.service.VideoPlayerService;

import app.env.FileUtils;
import app.env.FrozenGroupDialogs;
import app.env.SpinnerAnimator;

import app.util.IntentBuilder;
import app.util.ViewUtils;

import app.media.callback.MediaEventListener;

import callback.ConfirmCallback;
import analytics.EventTracker;
import app.floatwindow.FloatHost;
import app.floatwindow.FloatWindow;
import app.session.AccountManager;

public class NorlaLioView implements FloatHost, View.OnClickListener {

    /**
     * Holds the load state. It comes from getLoadState and onPositionChanged, and onIndexChanged
     * forces it to 2. When playerState is 0, any non-zero value shows the indicator icon.
     */
    public int playStatus;
    private ViewGroup rootView;
    private ImageView thumbnailView;
    private ImageView playPauseView;
    private ImageView floatIconView;
    private TextView tipTextView;

    /**
     * States 1 and 2 show loading and 0 defers to playStatus. Any other value shows the play
     * button and stops the spinner.
     */
    private int playerState;
    private VideoPlayerService playerService;
    private SpinnerAnimator loadingAnimator;
    private RewardTrialController playerController;
    private MediaEventListener playerListener;

    private NorlaLioView(VideoPlayerService serviceAssistant) {

        playStatus = 0;
        playerState = 0;
        playerService = serviceAssistant;
        // The early return leaves rootView and every child view null. updateControls and
        // showPlayError guard on playerService for this case.
        if (serviceAssistant == null) {
            return;
        }

        rootView = (ViewGroup) View.inflate(MyAppAgent.getInstance(), R.layout.layout_float_player, null);
        thumbnailView = rootView.findViewById(R.id.thumbnail_cover);
        playPauseView = rootView.findViewById(R.id.float_play);
        floatIconView = rootView.findViewById(R.id.float_controls);
        tipTextView = rootView.findViewById(R.id.float_tip);

        playPauseView.setOnClickListener(this);
        rootView.findViewById(com.alranix.drivepro.R.id.iv_close).setOnClickListener(this);
        rootView.findViewById(R.id.fullscreen_toggle).setOnClickListener(this);
        // The listener turns the service's ad-showing flag on when an ad shows and off when the
        // trial ends, and pauses playback when the reward video closes.
        playerController = new RewardTrialController.Builder(serviceAssistant).setNewUser(true).setTrialType(5).setListener(new RewardTrialListener() {
            @Override
            public void onAdShowing() {
                if (serviceAssistant != null) {
                    serviceAssistant.setAdShowing(true);
                }
            }

            @Override
            public void onRewardGranted() {
            }

            @Override
            public void onVideoClosed() {
                if (serviceAssistant != null) {
                    serviceAssistant.pausePlayback();
                }
            }

            @Override
            public void onTrialEnded(boolean isWorkspace) {
                if (serviceAssistant != null) {
                    serviceAssistant.setAdShowing(false);
                }
            }
        }).build();

        // A View can have only one parent, and addView would throw if the video view were still
        // attached elsewhere, so it is detached first. The placeholder is used as returned.
        View videoView = serviceAssistant.getVideoView();

        if (videoView == null) {
            videoView = serviceAssistant.getPlaceholderView();
        } else {
            ViewGroup parent = (ViewGroup) videoView.getParent();
            if (parent != null) {
                parent.removeView(videoView);
            }
        }

        ViewGroup parent = rootView.findViewById(R.id.multiMediaView);
        if (videoView != null) {
            // Index 0 puts the video beneath the other children of multiMediaView; -1 is
            // MATCH_PARENT in both directions.
            parent.addView(videoView, 0, new ViewGroup.LayoutParams(-1, -1));
        }
        parent.setClickable(true);
        parent.requestFocus();
        parent.requestFocusFromTouch();
        // Tapping anywhere on the video area toggles playback through onPlayPauseClick.
        parent.setOnClickListener(v -> onPlayPauseClick(serviceAssistant, v));

        // Binds whatever view was actually placed, which may be the placeholder or null.
        serviceAssistant.bindVideoView(videoView);
        // Syncs the initial UI with the service. If the load state is already non-zero, the
        // indicator is shown even when updateControls took another branch.
        playPauseView.setVisibility(serviceAssistant.isPlaying() ? View.INVISIBLE : View.VISIBLE);
        playerState = serviceAssistant.getPlayState();
        playStatus = serviceAssistant.getLoadState();
        updateControls();
        if (playStatus != 0) {
            showFloatIcon();
        }
        ViewGroup controlsContainer = rootView.findViewById(R.id.controlsContainer);

        // In auto-play mode the controls show, and the spinner starts if playback is running.
        // Otherwise the controls are removed and the video view is made visible.
        if (serviceAssistant.isAutoPlay()) {
            controlsContainer.setVisibility(View.VISIBLE);
            if (serviceAssistant.isPlaying()) {
                showLoading();
            }
        } else {
            if (videoView != null) {
                videoView.setVisibility(View.VISIBLE);
            }

            controlsContainer.setVisibility(View.GONE);
        }

        playerListener = new MediaEventListener() {

            @Override
            public void onRotate(int state) {
                // State 5 closes the whole window, but only when auto-play is off. Every other
                // state is stored and redrawn.
                if (state == 5 && !serviceAssistant.isAutoPlay()) {
                    NorlaLioManager.getInstance().closeFloat();
                } else {
                    playerState = state;
                    updateControls();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onPause() {
                // Inside the anonymous listener this calls the listener's own onClose, which hides
                // the indicator, not NorlaLioView.onClose, so the listener stays registered.
                onClose();
                // The attachment check keeps the button from changing once it is off screen.
                if (playPauseView != null && ViewCompat.isAttachedToWindow(playPauseView)) {
                    playPauseView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onStop() {
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void onStatus(int errorCode, boolean isVipType, String errorMsg) {
                showPlayError(errorCode, isVipType, errorMsg);
            }

            @Override
            public void onTitleChanged(String shotVideoUrl) {
                playPauseView.setVisibility(View.INVISIBLE);
                tipTextView.setVisibility(View.VISIBLE);
                tipTextView.setText(shotVideoUrl);
            }

            @Override
            public void onEvent(ConfirmCallback confirmCallback) {
                // Any confirmation is cancelled with true, and playback is left paused with a
                // fixed non-Wi-Fi notice in the tip area.
                if (confirmCallback != null) {
                    confirmCallback.onCancel(true);
                }
                playPauseView.setVisibility(View.INVISIBLE);
                tipTextView.setVisibility(View.VISIBLE);
                tipTextView.setText("当前非wifi环境，暂停播放");
            }


            @Override
            public void onResume() {
                hideFloatIcon();
            }

            @Override
            public void onReload() {
                showFloatIcon();
            }

            @Override
            public void onPositionChanged(int loadState) {
                // Stores the value without redrawing, so it takes effect at the next
                // updateControls.
                playStatus = loadState;
            }

            @Override
            public void onIndexChanged(int index) {
                // Forcing 2 means that the next time playerState is 0, the indicator is shown
                // instead of the play button.
                playStatus = 2;
            }

            @Override
            public void onVideoSizeChanged(float w, float h) {
                // Resizes this window through FloatWindow, keyed by this host.
                FloatWindow.obtain(NorlaLioView.this).updateSize(w, h);
            }

            @Override
            public void onClose() {
                hideFloatIcon();
            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onFullscreenChanged(boolean isAutoPlay) {
            }

            @Override
            public void onDetailLoaded(PictureDetail vo) {
            }

            @Override
            public void onMediaSelected(int index, SelectMedia media) {
            }

            @Override
            public void onRelease() {
                if (playerController != null) {
                    playerController.onDestroy();
                }

            }

            @Override
            public void onTimeChanged(long duration) {
            }

            @Override
            public void onBuffer(long duration) {
            }

            @Override
            public void onDestroy() {
            }

            @Override
            public void onNetSpeedChanged(long speed) {
            }

            @Override
            public void onPlay() {
            }

            @Override
            public void onVolumeChanged(int arg0) {
            }

            @Override
            public void onRangeChanged(long duration, long position) {
            }
        };
        serviceAssistant.addListener(playerListener);
    }

    public static NorlaLioView create(VideoPlayerService playerService) {
        return new NorlaLioView(playerService);
    }

    /**
     * Pausing shows the play button and hides the indicator. Resuming hides the button and leaves
     * the spinner and indicator to later state callbacks.
     */
    private void onPlayPauseClick(VideoPlayerService service, View v) {
        EventTracker.trackEvent(MyAppAgent.getInstance(), "pipwindow_playpause_click");
        if (service != null) {
            if (service.isPlaying()) {
                service.pausePlayback();
                playPauseView.setVisibility(View.VISIBLE);
                hideFloatIcon();
            } else {
                service.resumePlayback();
                playPauseView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The isVipType check comes before the error codes, so a VIP error with code 11001 takes the
     * VIP branch. In that branch curVideoSize is the limit for VIP level 4 and nextVideoSize is
     * the limit for the user's own level. A level-4 user whose picture has previewTipType 1 gets
     * the pro text, and everyone else gets both limits. For example, errorCode 11002 with
     * isVipType false shows the frozen-group text and dialog.
     */
    private void showPlayError(int errorCode, boolean isVipType, String errorMsg) {

        if (playerService == null) {
            return;
        }
        playPauseView.setVisibility(View.INVISIBLE);
        tipTextView.setVisibility(View.VISIBLE);
        tipTextView.setText(errorMsg);
        if (isVipType) {
            VipRightsConfig config = AccountManager.getInstance().getVipRightsConfig();
            int curVideoSize = VipRightsConfig.getRightByVip(config, 4).videoSize;
            int nextVideoSize = VipRightsConfig.getRightByVip(config, AccountManager.getInstance().getVipType()).videoSize;
            if (AccountManager.getInstance().getVipType() == 4 && playerService.getCurrentPicture() != null && playerService.getCurrentPicture().previewTipType == 1) {
                tipTextView.setText(playerService.getResources().getString(R.string.player_trial_rights_pro, FileUtils.formatSizeMbOrGb(curVideoSize), "视频"));
                EventTracker.trackEventValue(playerService, "video_play_more_member", AccountManager.getInstance().getVipType() + "");
                EventTracker.trackEvent(playerService, "video_preview_larger_6g");
            } else {
                tipTextView.setText(playerService.getResources().getString(R.string.player_trial_rights, FileUtils.formatSizeMbOrGb(nextVideoSize), FileUtils.formatSizeMbOrGb(curVideoSize)));
                EventTracker.trackEventValue(playerService, "video_play_more_member", AccountManager.getInstance().getVipType() + "");
            }
        } else if (errorCode == 11001 || errorCode == 11002) {
            tipTextView.setText("群组已冻结");
            EventTracker.trackEventValue(playerService, "video_play_fail", errorMsg);
            FrozenGroupDialogs.showFrozenGroupDialog(playerService, AccountManager.getInstance().findTeam(playerService.getCurrentPicture().quqiId));
        } else {
            EventTracker.trackEventValue(playerService, "video_play_fail", errorMsg);
        }
    }

    /**
     * Traced: playerState 0 with playStatus 3 hides play and shows the indicator. playerState 1
     * hides play and starts the spinner, which spins only in auto-play mode. playerState 3 shows
     * play, hides the indicator and pauses the spinner.
     */
    private void updateControls() {

        if (playerService == null) {
            return;
        }

        if (playerState == 0) {
            if (playStatus != 0) {
                playPauseView.setVisibility(View.INVISIBLE);
                showFloatIcon();
                return;
            } else {
                playPauseView.setVisibility(View.VISIBLE);
                hideFloatIcon();
                return;
            }
        }

        // For every non-zero state, any running animation on the button is cancelled before its
        // visibility changes.
        ViewUtils.cancelAnimation(playPauseView);

        if (playerState == 1 || playerState == 2) {
            playPauseView.setVisibility(View.INVISIBLE);
            showLoading();
        } else {
            playPauseView.setVisibility(View.VISIBLE);
            hideFloatIcon();
            hideLoading();
        }
    }

    /**
     * Must match the 10002 tag NorlaLioManager uses to dismiss and destroy this window.
     */
    @Override
    public int getTag() {
        return 10002;
    }

    @Override
    public ViewGroup getView() {
        return rootView;
    }

    public void hideFloatIcon() {
        floatIconView.setVisibility(View.GONE);
    }

    /**
     * Hiding play/pause here keeps the button and the indicator from showing together.
     */
    public void showFloatIcon() {
        playPauseView.setVisibility(View.INVISIBLE);
        floatIconView.setVisibility(View.VISIBLE);
    }

    public void showLoading() {

        // The spinner runs only in auto-play mode. Its animator is created once and reused.
        if (playerService != null && playerService.isAutoPlay()) {
            if (loadingAnimator == null) {
                loadingAnimator = new SpinnerAnimator();
            }
        } else {
            return;
        }
        loadingAnimator.startSpin(thumbnailView);
    }

    /**
     * The animator is only paused, not released, so the next showLoading restarts the same
     * instance.
     */
    public void hideLoading() {
        if (thumbnailView != null && loadingAnimator != null) {
            loadingAnimator.pauseSpin();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.float_play:
                EventTracker.trackEvent(MyAppAgent.getInstance(), "pipwindow_playpause_click");
                playPauseView.setVisibility(View.INVISIBLE);
                if (playerService != null) {
                    playerService.resumePlayback();
                }
                break;
            case R.id.fullscreen_toggle:
                if (playerService == null) {
                    return;
                }
                PictureDetail detail = playerService.getCurrentPicture();
                if (detail == null) {
                    return;
                }
                // The extras carry the current picture's ids and title plus the service's request
                // token and file mode. FLAG_ACTIVITY_NEW_TASK is needed to start an activity from
                // a non-Activity context.
                IntentBuilder.create()
                        .putBoolean("IS_FROM_FLOAT", true)
                        .putLong("QUQI_ID", detail.quqiId)
                        .putLong("NODE_ID", detail.nodeId)
                        .putString("DIR_NAME", detail.title)
                        .putString("REQUEST_TOKEN", playerService.requestToken)
                        .putInt("fileMode", playerService.fileMode)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .startActivityTo(MyAppAgent.getInstance(), VideoPlayerActivity.class);
                break;
            // Goes through the manager, which clears its showing flag and destroys the tag-10002
            // window.
            case com.alranix.drivepro.R.id.iv_close:
                NorlaLioManager.getInstance().closeFloat();
                break;

        }
    }

    /**
     * Only unregisters the listener and leaves playback running.
     */
    @Override
    public void onClose() {
        if (playerService != null) {
            playerService.unregisterListener(playerListener);
        }
    }

    /**
     * Besides unregistering the listener, this stops the player service and pauses any running
     * spinner.
     */
    @Override
    public void onDestroy() {
        onClose();

        if (playerService != null) {
            playerService.stopService();
        }

        hideLoading();
        onClose();
    }
}
