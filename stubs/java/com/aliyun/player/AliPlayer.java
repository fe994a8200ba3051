// Stand-in for the Aliyun player SDK (AliPlayer), which no registry serves: a plain player that keeps its
// state and answers its listeners, and decodes nothing.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

public class AliPlayer implements IPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerConfig config = new PlayerConfig();
    private UrlSource source;
    private boolean autoPlay;
    private boolean started;
    private long position;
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
    }

    /** Prepares the source: reports it prepared (no duration is known), and starts it when auto-play is on. */
    public void prepare() {
        handler.post(() -> {
            if (source == null) return;
            if (onPreparedListener != null) onPreparedListener.onPrepared();
            if (autoPlay) start();
        });
    }

    public void start() {
        if (source == null) return;
        started = true;
        if (onRenderingStartListener != null) onRenderingStartListener.onRenderingStart();
    }

    public void pause() { started = false; }

    public void stop() { started = false; }

    public void release() {
        stop();
        source = null;
    }

    public void seekTo(long positionMs) {
        position = Math.max(0, positionMs);
        handler.post(() -> {
            if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete();
        });
    }

    public void setSpeed(float speed) { this.speed = speed; }

    public float getSpeed() { return speed; }

    public long getDuration() { return 0; }

    public void setOnErrorListener(OnErrorListener l) { onErrorListener = l; }

    public void setOnPreparedListener(OnPreparedListener l) { onPreparedListener = l; }

    public void setOnCompletionListener(OnCompletionListener l) { onCompletionListener = l; }

    public void setOnInfoListener(OnInfoListener l) { onInfoListener = l; }

    public void setOnRenderingStartListener(OnRenderingStartListener l) { onRenderingStartListener = l; }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { onVideoSizeChangedListener = l; }

    public void setOnLoadingStatusListener(OnLoadingStatusListener l) { onLoadingStatusListener = l; }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { onSeekCompleteListener = l; }
}
