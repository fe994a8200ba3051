/*
 * Plays one fixed intro video full screen, with a play/pause button, a tappable overlay, a seek
 * bar and a close button. initViews finds the views, initAdapter builds the TXVodPlayer on
 * playerView and wires the listeners, and loadData starts playback, so they must run in that order
 * or views or player are still null. Player events and taps keep the overlay and icon in step, and
 * onDestroy detaches and stops the player.
 */
package com.alranix.drivepro.pages.videoIntroduction;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.alranix.drivepro.R;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoIntroduction extends BaseActivity implements View.OnClickListener {
    final String videoUrl = "https://cdn2.media.example/perpetual/Androidv250.mp4";

    private TXCloudVideoView playerView;
    private ImageView playPauseButton, playOverlay, closeButton;
    private SeekBar progressBar;
    /**
     * Created in initAdapter and reset to null in onDestroy; of its users here, only the seek
     * listener checks it for null.
     */
    public transient TXVodPlayer player;

    @Override
    protected int getContentLayoutId() {
        return R.layout.introduction_page;
    }

    @Override
    protected void loadData() {
        player.startPlay(videoUrl);
    }

    @Override
    protected void initAdapter() {
        player = new TXVodPlayer(this);
        player.setPlayerView(playerView);
        player.enableHardwareDecode(false);
        player.setRenderRotation(0);
        player.setRenderMode(1);

        // Event 2004 hides the overlay and shows the pause icon, 2006 shows the overlay and the
        // play icon; any other event code leaves the UI unchanged.
        player.setVodListener(new ITXVodPlayListener() {
            public void onPlayEvent(TXVodPlayer player, int i, Bundle bundle) {
                if (i == 2004) {
                    playOverlay.setVisibility(View.INVISIBLE);
                    playPauseButton.setImageResource(R.drawable.intro_video_pause);
                } else if (i == 2006) {
                    playOverlay.setVisibility(View.VISIBLE);
                    playPauseButton.setImageResource(R.drawable.intro_video_play);
                }
            }

            public void onNetStatus(TXVodPlayer player, Bundle bundle) {
            }
        });

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            // Seeks only when the user lets go of the thumb, passing the bar's raw progress value
            // to the player; dragging itself does nothing.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    player.seek(seekBar.getProgress());
                }
            }
        });

        playPauseButton.setOnClickListener(this);
        playOverlay.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        progressBar = findViewById(R.id.progressBar);
        playPauseButton = findViewById(R.id.playPauseButton);
        playOverlay = findViewById(R.id.share_button);
        playerView = findViewById(R.id.playerView);
        closeButton = findViewById(R.id.iv_close);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.share_button || id == R.id.playPauseButton) {
            // Toggles by asking the player for its state instead of tracking one here; pausing
            // shows the overlay, while resuming hides it with GONE, where the event listener uses
            // INVISIBLE.
            if (player.isPlaying()) {
                player.pause();
                playPauseButton.setImageResource(R.drawable.intro_video_play);
                playOverlay.setVisibility(View.VISIBLE);
            } else {
                player.resume();
                playPauseButton.setImageResource(R.drawable.intro_video_pause);
                playOverlay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        TXVodPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            // The listener is removed before stopping so no later player event reaches views being
            // torn down; nulling the field makes the seek listener's check skip any late seek.
            currentPlayer.setVodListener((ITXVodPlayListener)null);
            this.player.stopPlay(true);
            this.player = null;
        }

        super.onDestroy();
    }
}
