// Stand-in for the Aliyun player SDK (AliPlayer), which no registry serves: a plain player that keeps its
// state and answers its listeners, and decodes nothing.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

/**
 * Plays every source as a clip of CLIP_MS (it decodes nothing, so it knows no real length). Callbacks come on the
 * main looper as a real player posts them: prepared (then started when auto-play is on), rendering start once per
 * prepare, and while started the position (InfoCode.CurrentPosition, every config.mPositionTimerIntervalMs) that
 * advances with SystemClock.uptimeMillis() times the speed; at the clip's end, completion.
 */
public class AliPlayer implements IPlayer {
    /** The length the stand-in gives every source. */
    public static final long CLIP_MS = 60_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerConfig config = new PlayerConfig();
    private UrlSource source;
    private boolean autoPlay;
    private boolean started;
    private boolean prepared;
    private boolean rendered;
    private int state = idle;
    /** Position at startedAt (ms); while started the position is position + (now - startedAt) * speed. */
    private long position;
    private long startedAt;
    private float speed = 1f;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private OnErrorListener onErrorListener;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnInfoListener onInfoListener;
    private OnRenderingStartListener onRenderingStartListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnLoadingStatusListener onLoadingStatusListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnStateChangedListener onStateChangedListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            long now = getCurrentPosition();
            InfoBean info = new InfoBean();
            info.setCode(InfoCode.CurrentPosition);
            info.setExtraValue(now);
            if (onInfoListener != null) onInfoListener.onInfo(info);
            if (!started) return;
            if (now >= CLIP_MS) {
                started = false;
                position = CLIP_MS;
                setState(completion);
                if (onCompletionListener != null) onCompletionListener.onCompletion();
            } else {
                handler.postDelayed(this, Math.max(1, config.mPositionTimerIntervalMs));
            }
        }
    };

    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }

    public void setScaleMode(ScaleMode mode) { this.scaleMode = mode; }

    public PlayerConfig getConfig() { return config; }

    public void setConfig(PlayerConfig config) { this.config = config; }

    public void enableHardwareDecoder(boolean enable) { }

    public void setSurface(Surface surface) { }

    public void surfaceChanged() { }

    public void clearScreen() { }

    public void setDataSource(UrlSource source) {
        this.source = source;
        this.position = 0;
        this.prepared = false;
        setState(initalized);
    }

    /** Prepares the source: reports it prepared, and starts it when auto-play is on. */
    public void prepare() {
        handler.post(() -> {
            if (source == null || prepared) return;
            prepared = true;
            rendered = false;
            setState(IPlayer.prepared);
            if (onPreparedListener != null) onPreparedListener.onPrepared();
            if (autoPlay && state == IPlayer.prepared) start();
        });
    }

    /** Starts (or resumes) a prepared source; the first frame reports rendering start. */
    public void start() {
        if (source == null || !prepared || started) return;
        if (state == completion) position = 0;
        started = true;
        startedAt = SystemClock.uptimeMillis();
        setState(IPlayer.started);
        handler.removeCallbacks(tick);
        handler.post(tick);
        if (!rendered) {
            rendered = true;
            handler.post(() -> {
                if (onRenderingStartListener != null && source != null) onRenderingStartListener.onRenderingStart();
            });
        }
    }

    public void pause() {
        if (!started) return;
        position = getCurrentPosition();
        started = false;
        handler.removeCallbacks(tick);
        setState(paused);
    }

    public void stop() {
        position = getCurrentPosition();
        started = false;
        prepared = false;
        handler.removeCallbacks(tick);
        if (state != idle) setState(stopped);
    }

    public void release() {
        stop();
        source = null;
        state = idle;
    }

    public void seekTo(long positionMs) {
        position = Math.max(0, Math.min(positionMs, CLIP_MS));
        startedAt = SystemClock.uptimeMillis();
        handler.post(() -> {
            if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete();
        });
    }

    public long getCurrentPosition() {
        if (!started) return position;
        return Math.min(CLIP_MS, position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
    }

    public void setSpeed(float speed) {
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    public float getSpeed() { return speed; }

    /** The clip's length once prepared; 0 before. */
    public long getDuration() { return prepared || state == completion ? CLIP_MS : 0; }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        if (onStateChangedListener != null) onStateChangedListener.onStateChanged(newState);
    }

    public void setOnErrorListener(OnErrorListener l) { onErrorListener = l; }

    public void setOnPreparedListener(OnPreparedListener l) { onPreparedListener = l; }

    public void setOnCompletionListener(OnCompletionListener l) { onCompletionListener = l; }

    public void setOnInfoListener(OnInfoListener l) { onInfoListener = l; }

    public void setOnRenderingStartListener(OnRenderingStartListener l) { onRenderingStartListener = l; }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { onVideoSizeChangedListener = l; }

    public void setOnLoadingStatusListener(OnLoadingStatusListener l) { onLoadingStatusListener = l; }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { onSeekCompleteListener = l; }

    public void setOnStateChangedListener(OnStateChangedListener l) { onStateChangedListener = l; }
}
