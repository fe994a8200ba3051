/*
 * Builds the floating player's content: a layout holding the service's video view, a play button,
 * a buffering icon, a message line and an auto-play cover. The constructor moves or creates the
 * service's video view into this layout, copies button, buffer and spin state from the service,
 * and registers a PlayerListener whose callbacks keep those widgets in step with playback. Taps on
 * the video toggle pause and resume, and the three buttons close the window, open the full player
 * page or resume playback. onClose unregisters the listener, and onDestroy also stops the service.
 */
package lorderex;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.alranix.drivepro.R;
import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.model.lordeRex.Episode;
import com.alranix.drivepro.model.lordeRex.LordeRex;
import com.alranix.drivepro.pages.lordeRex.LordeRexPlayerPage;
import com.alranix.drivepro.pages.lordeRex.LordeRexPlayerService;

import app.env.SpinnerAnimator;
import app.floatwindow.FloatHost;
import app.floatwindow.FloatWindow;
import app.player2.PlayerListener;
import app.util.IntentBuilder;
import app.util.ViewUtils;
import callback.ConfirmCallback;

public class LordeRexFloatView implements FloatHost, View.OnClickListener {
    private ViewGroup root;
    private ImageView coverImage;
    private ImageView ivPlay;
    private ImageView bufferIcon;
    private TextView messageText;
    /**
     * UI state from the service, first from getUiState and later from onQualityChanged; in mode 0
     * a nonzero value shows buffering.
     */
    public int playState = 0;
    /**
     * Play state from the service, first from getPlayState and later from onSpeedChanged; it picks
     * the branch taken in updateViewState.
     */
    private int mode = 0;
    /**
     * Created on the first startCoverSpin call and reused afterward.
     */
    private SpinnerAnimator coverSpinner;
    private LordeRexPlayerService service;
    private PlayerListener listener;

    private LordeRexFloatView(LordeRexPlayerService service) {
        this.service = service;
        // With no service nothing is inflated: root and every widget stay null, getView returns
        // null, and methods that check service return early.
        if (service == null) {
            return;
        }
        root = (ViewGroup) View.inflate(MyAppAgent.getInstance(), R.layout.video_player_float_layout, null);
        coverImage = root.findViewById(R.id.coverImage);
        ivPlay = root.findViewById(R.id.share_button);
        bufferIcon = root.findViewById(R.id.bufferIcon);
        messageText = root.findViewById(R.id.messageText);
        ivPlay.setOnClickListener(this);
        root.findViewById(R.id.iv_close).setOnClickListener(this);
        root.findViewById(R.id.iv_float_play_page).setOnClickListener(this);
        // An existing video view is detached from its current parent first, since an Android View
        // can have only one parent; when there is none, the service creates a new one.
        View videoView = service.getVideoView();
        if (videoView == null) {
            videoView = service.createVideoView();
        } else {
            ViewGroup vg = (ViewGroup) videoView.getParent();
            if (vg != null) {
                vg.removeView(videoView);
            }
        }
        ViewGroup videoViewContainer = root.findViewById(R.id.videoViewContainer);
        if (videoView != null) {
            videoViewContainer.addView(videoView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        videoViewContainer.setClickable(true);
        videoViewContainer.requestFocus();
        videoViewContainer.requestFocusFromTouch();
        videoViewContainer.setOnClickListener(v -> togglePlay(service, v));
        service.bindView(videoView);
        // Initial widget state is copied from the service, so a window opened mid-playback matches
        // it.
        ivPlay.setVisibility(service.isPlaying() ? View.INVISIBLE : View.VISIBLE);
        mode = service.getPlayState();
        playState = service.getUiState();
        updateViewState();
        // Runs after updateViewState, so a nonzero UI state always ends with the buffer icon shown
        // and the play button hidden, whatever the mode.
        if (playState != 0) {
            showBuffer();
        }
        ViewGroup autoPlayContainer = root.findViewById(R.id.autoPlayContainer);
        // The cover area appears only in auto-play mode, and spins only if playback is already
        // running.
        if (service.isAutoPlay()) {
            autoPlayContainer.setVisibility(View.VISIBLE);
            if (service.isPlaying()) {
                startCoverSpin();
            }
        } else {
            if (videoView != null) {
                videoView.setVisibility(View.VISIBLE);
            }
            autoPlayContainer.setVisibility(View.GONE);
        }
        // A series loaded with an error code replaces the play button with its message.
        if (service.series != null && service.series.errCode != 0) {
            showError(service.series.errCode, service.series.errMsg);
        }

        // Callbacks with empty bodies leave the widgets untouched.
        listener = new PlayerListener() {
            @Override
            public void onSeriesChanged(LordeRex series) {
            }

            @Override
            public void onEpisodeChanged(int episodeNumber, Episode episode) {
            }

            @Override
            public void onMessage(String message) {
                ivPlay.setVisibility(View.INVISIBLE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(message);
            }

            @Override
            public void onQualityChanged(int state) {
                playState = state;
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onPlay() {
                showBuffer();
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onRelease() {
            }

            @Override
            public void onProgress(long current, long duration) {
            }

            @Override
            public void onSeek(long position) {
            }

            @Override
            public void onPause() {
                // Reuses onResume to hide the buffer icon, then shows the play button only while
                // it is attached to a window.
                onResume();
                if (ivPlay != null && ViewCompat.isAttachedToWindow(ivPlay)) {
                    ivPlay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResume() {
                hideBuffer();
            }

            @Override
            public void onComplete() {
                hideBuffer();
            }

            @Override
            public void onPrepare() {
            }

            @Override
            public void onNetSpeedChanged(long speed) {
            }

            @Override
            public void onSpeedChanged(int mode) {
                LordeRexFloatView.this.mode = mode;
                updateViewState();
            }

            @Override
            public void onVolumeChanged(float left, float right) {
                // Both reported values go unchanged to this window's updateSize.
                FloatWindow.obtain(LordeRexFloatView.this).updateSize(left, right);
            }

            @Override
            public void onStateChanged(ConfirmCallback callback) {
                // Any pending callback is cancelled with true before the non-Wi-Fi notice replaces
                // the play button.
                if (callback != null) {
                    callback.onCancel(true);
                }
                ivPlay.setVisibility(View.INVISIBLE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("当前非wifi环境，暂停播放");
            }

            @Override
            public void onSwitchSource(int status, String msg) {
                showError(status, msg);
            }
        };
        // Registered after all widgets exist; onClose removes it.
        service.addListener(listener);
    }

    public static LordeRexFloatView create(LordeRexPlayerService service) {
        return new LordeRexFloatView(service);
    }

    private void togglePlay(LordeRexPlayerService service, View v) {
        if (service == null) {
            return;
        }
        // isPlaying tells the current playing state: a tap pauses when true and resumes
        // otherwise.
        if (service.isPlaying()) {
            service.pausePlayback();
            ivPlay.setVisibility(View.VISIBLE);
            hideBuffer();
        } else {
            // Resuming leaves the buffer icon to the onPlay callback.
            service.resumePlayback();
            ivPlay.setVisibility(View.INVISIBLE);
        }
    }

    private void showError(int status, String msg) {
        if (service == null) {
            return;
        }
        ivPlay.setVisibility(View.INVISIBLE);
        messageText.setVisibility(View.VISIBLE);
        // Status 11003 shows a fixed "episode not unlocked" text in place of msg; every other
        // status shows msg as given.
        if (status == 11003) {
            messageText.setText("剧集未解锁");
        } else {
            messageText.setText(msg);
        }
    }

    private void updateViewState() {
        if (service == null) {
            return;
        }
        // Mode 0 follows playState: nonzero shows buffering, zero shows the play button. Modes 1
        // and 2 spin the cover with the button hidden; any other mode shows the button and stops
        // buffering and spinning.
        if (mode == 0) {
            if (playState != 0) {
                ivPlay.setVisibility(View.INVISIBLE);
                showBuffer();
            } else {
                ivPlay.setVisibility(View.VISIBLE);
                hideBuffer();
            }
        } else {
            ViewUtils.resetView(ivPlay);
            if (mode == 1 || mode == 2) {
                ivPlay.setVisibility(View.INVISIBLE);
                startCoverSpin();
            } else {
                ivPlay.setVisibility(View.VISIBLE);
                hideBuffer();
                pauseCoverSpin();
            }
        }
    }

    @Override
    public int getTag() {
        return 10003;
    }

    @Override
    public ViewGroup getView() {
        return root;
    }

    @Override
    public void onClose() {
        if (service != null) {
            service.removeListener(listener);
        }
    }

    public void hideBuffer() {
        bufferIcon.setVisibility(View.GONE);
    }

    public void showBuffer() {
        // Showing buffering always hides the play button as well.
        ivPlay.setVisibility(View.INVISIBLE);
        bufferIcon.setVisibility(View.VISIBLE);
    }

    public void startCoverSpin() {
        // Spinning applies only in auto-play mode.
        if (service == null || !service.isAutoPlay()) {
            return;
        }
        if (coverSpinner == null) {
            coverSpinner = new SpinnerAnimator();
        }
        coverSpinner.startSpin(coverImage);
    }

    public void pauseCoverSpin() {
        // Does nothing before the first spin, when no animator exists yet.
        if (coverImage != null && coverSpinner != null) {
            coverSpinner.pauseSpin();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing goes through the manager, so its floating flag is cleared along with destroying
        // the window.
        if (id == R.id.iv_close) {
            LordeRexFloatManager.getInstance().dismissFloat();
        } else if (id == R.id.iv_float_play_page) {
            if (service == null) {
                return;
            }
            // Opens the full player page in a new task, marked as coming from the float and
            // carrying the series id under QUQI_ID.
            IntentBuilder.create()
                    .putBoolean("IS_FROM_FLOAT", true)
                    .putLong("QUQI_ID", service.seriesId)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .startActivityTo(MyAppAgent.getInstance(), LordeRexPlayerPage.class);
        } else if (id == R.id.share_button) {
            // The play button hides at once, and playback resumes.
            ivPlay.setVisibility(View.INVISIBLE);
            if (service != null) {
                service.resumePlayback();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The listener is removed before stopService, so events fired while the service stops do
        // not reach these widgets; the removal is repeated afterward.
        onClose();
        if (service != null) {
            service.stopService();
        }
        pauseCoverSpin();
        onClose();
    }
}
