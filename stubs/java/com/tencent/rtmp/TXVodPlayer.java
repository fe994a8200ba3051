// Stand-in for the Tencent LiteAV player SDK, which no registry serves: a plain player that keeps its state
// and reports the start of play to its listener, and decodes nothing.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    /** PLAY_EVT_PLAY_BEGIN */
    private static final int EVT_PLAY_BEGIN = 2004;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config;
    private String url;
    private boolean playing;
    private float position;
    private float rate = 1f;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) { this.config = config; }

    public void setPlayerView(TXCloudVideoView view) { }

    public void enableHardwareDecode(boolean enable) { }

    public void setRenderMode(int mode) { }

    public void setRenderRotation(int rotation) { }

    public void setVodListener(ITXVodPlayListener listener) { this.listener = listener; }

    /** Starts the url: 0 when a url is given, -1 when not. */
    public int startPlay(String url) {
        if (url == null || url.isEmpty()) return -1;
        this.url = url;
        this.position = 0;
        this.playing = true;
        handler.post(() -> {
            if (listener != null && playing) listener.onPlayEvent(this, EVT_PLAY_BEGIN, new Bundle());
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        url = null;
        return 0;
    }

    public boolean isPlaying() { return playing; }

    public void pause() { playing = false; }

    public void resume() {
        if (url != null) playing = true;
    }

    public void seek(float seconds) { position = Math.max(0, seconds); }

    public void setRate(float rate) { this.rate = rate; }

    public float getDuration() { return 0; }

    public float getCurrentPlaybackTime() { return position; }
}
