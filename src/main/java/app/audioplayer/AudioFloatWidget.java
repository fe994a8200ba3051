/*
 * Shows a floating control for an AudioPlayerService and keeps it in step with playback. The
 * constructor inflates the layout and wires three buttons: ivNext pauses or resumes, ivClose
 * destroys the float by its fixed tag, and ivPlay opens the full player screen for the current
 * media. bindPlaybackListener first copies the service's playable state onto the spinner and
 * ivNext's selected flag, then registers a MediaListener that keeps both updated. onDestroy
 * unregisters that same listener and stops the service.
 */
package app.audioplayer;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.databinding.AudioPlayerFloatLayoutBinding;
import com.alranix.drivepro.model.DocDetail;
import com.alranix.drivepro.model.SelectMedia;
import com.alranix.drivepro.pages.docPreview.audioPlayer.AudioPlayerActivity;
import com.alranix.drivepro.pages.docPreview.audioPlayer.service.AudioPlayerService;

import app.env.SpinnerAnimator;
import app.floatwindow.FloatHost;
import app.floatwindow.FloatWindow;
import app.util.IntentBuilder;
import player.MediaListener;

public class AudioFloatWidget implements FloatHost {

    /**
     * Fixed id under which the float window keeps this widget; getTag returns it and the close
     * button destroys by it.
     */
    private static final int AUDIO_PLAYER_FLOAT_TAG = 10001;

    private AudioFloatWidget(AudioPlayerService service, int fileMode) {
        // With a null service nothing is inflated or wired, so binding stays null; startIndicator
        // and stopIndicator check for that.
        if (service == null) return;
        this.service = service;
        // Inflated from the application instance with no parent; getView later passes this root to
        // the float window.
        binding = AudioPlayerFloatLayoutBinding.inflate(LayoutInflater.from(MyAppAgent.getInstance()));
        binding.ivNext.setOnClickListener(this::onPlayClick);
        binding.ivClose.setOnClickListener(AudioFloatWidget::onCloseClick);
        binding.ivPlay.setOnClickListener(v -> openPlayer(fileMode, v));
        // Runs last because it reads and sets state on the buttons that were just inflated.
        bindPlaybackListener();
    }

    public static AudioFloatWidget create(AudioPlayerService service, int fileMode) {
        return new AudioFloatWidget(service, fileMode);
    }

    private AudioPlayerFloatLayoutBinding binding;
    private AudioPlayerService service;
    /**
     * Kept so that onDestroy can remove the exact listener instance that was added.
     */
    private MediaListener playerListener;
    private SpinnerAnimator indicator;

    private void onPlayClick(View view) {
        if (this.service == null) return;
        // Selected means playing: onStart sets it, and onPause and onStop clear it, so a tap
        // pauses while playing and resumes otherwise.
        if (binding.ivNext.isSelected()) {
            service.pausePlayback();
        } else {
            service.resumePlayback();
        }
    }

    private static void onCloseClick(View view) {
        FloatWindow.destroyByTag(AUDIO_PLAYER_FLOAT_TAG);
    }

    /**
     * Passes the current media's ids, title and token plus the given fileMode to the player
     * screen, and does nothing if there is no current media. NEW_TASK is needed because the
     * activity is started from the application context, not from an activity.
     */
    private void openPlayer(int fileMode, View v) {
        SelectMedia media = service.getCurrentMedia();
        if (media == null) return;
        IntentBuilder.create()
                .putLong("QUQI_ID", media.getQuqiId())
                .putLong("NODE_ID", media.getNodeId())
                .putString("DIR_NAME", media.getTitle())
                .putString("REQUEST_TOKEN", media.getToken())
                .putInt("fileMode", fileMode)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .startActivityTo(MyAppAgent.getInstance(), AudioPlayerActivity.class);
    }


    @Override
    public int getTag() {
        return AUDIO_PLAYER_FLOAT_TAG;
    }

    @Override
    public ViewGroup getView() {
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Removes the listener added in bindPlaybackListener and then stops the service, so
        // closing the float also stops the service.
        if (this.service != null) {
            service.removePlayerCallback(this.playerListener);
            service.stopService();
        }
    }

    @Override
    public void onClose() {
    }

    public void bindPlaybackListener() {
        if (this.service == null) return;
        // Matches the spinner and button state to isPlayable before any callback arrives.
        if (this.service.isPlayable()) {
            this.startIndicator();
        } else this.stopIndicator();
        binding.ivNext.setSelected(this.service.isPlayable());
        // Only onStart, onPause and onStop change the UI; the other callbacks are ignored.
        this.service.addPlayerCallback(this.playerListener = new MediaListener() {

            @Override
            public void onStart() {
                startIndicator();
                binding.ivNext.setSelected(true);
            }

            @Override
            public void onPause() {
                stopIndicator();
                binding.ivNext.setSelected(false);
            }

            @Override
            public void onStop() {
                stopIndicator();
                binding.ivNext.setSelected(false);
            }

            @Override
            public void onProgress(long ms) {
            }

            @Override
            public void onError(int position, String message) {
            }


            @Override
            public void onReady() {

            }

            @Override
            public void onCompleted(int position) {

            }

            @Override
            public void onDetail(DocDetail shareInfo) {

            }

            @Override
            public void onBuffering(int position, long progress) {

            }

            @Override
            public void onSaved(long nodeId, String nodeName, String path) {

            }

            @Override
            public void onPageChanged(int index) {

            }

            @Override
            public void onMediaSelected(int index, SelectMedia media) {

            }

            @Override
            public void onRelease() {

            }
        });
    }

    public void startIndicator() {
        if (this.binding == null) return;
        // Created on the first start and reused afterwards, so every later start and pause acts on
        // the same animator.
        if (this.indicator == null) this.indicator = new SpinnerAnimator();
        this.indicator.startSpin(this.binding.ivPlay);
    }

    public void stopIndicator() {
        if (this.binding == null) return;
        // Pauses the spin rather than resetting it; if no animator has been created yet, there is
        // nothing to pause.
        if (this.indicator != null) this.indicator.pauseSpin();
    }
}
