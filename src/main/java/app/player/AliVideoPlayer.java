/*
 * Wraps an Aliyun AliPlayer behind the VideoPlayer interface and relays its callbacks to a
 * PlaybackListener. initialize must run first. It creates the player, sends the session cookie and
 * user agent with each request, and registers callbacks that pass error, prepared, completion,
 * info, rendering, size, loading and seek events through the private helpers. setDisplayView binds
 * a TextureView, and that view's surface callbacks attach and detach a Surface. The state-changed
 * callback writes playerState, which isPlaying reads. Info events write downloadSpeed, which
 * loading-progress events report.
 */
package app.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.AliPlayerGlobalSettings;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.alranix.drivepro.pages.docPreview.videoPlayer.service.VideoPlayer;

import app.env.DeviceUtils;
import app.session.AccountManager;
import app.util.AppLogger;
import app.media.callback.PlaybackListener;

/**
 * VideoPlayer backed by the Aliyun player. Durations and positions cross this interface in
 * seconds while the player works in milliseconds, so values are divided or multiplied by 1000 at
 * each boundary.
 */
public class AliVideoPlayer implements VideoPlayer {
    public TextureView textureView;
    public AliPlayer player;
    public PlaybackListener listener;

    /**
     * Holds the last CurrentDownloadSpeed value divided by 7000. Each loading-progress callback
     * reports it, so it keeps its previous value between info events.
     */
    public long downloadSpeed = 0;
    /**
     * Volatile so that a value written in the state-changed callback is visible to isPlaying on
     * whatever thread calls it.
     */
    private volatile int playerState;
    /**
     * Built from the TextureView's SurfaceTexture. Any earlier Surface is released before a new
     * one replaces it.
     */
    private Surface surface;
    /**
     * Stops playback first, then gives the listener a user message, the engine tag "ali" and a
     * "code:msg" detail string. The detail is null when errorInfo is null.
     */
    private void onError(PlaybackListener listener, ErrorInfo errorInfo) {

        if (player != null) {
            player.stop();
        }

        if (listener != null) {
            // Four codes get the network message: empty URL, loading timeout, connect timeout and
            // HTTP range. A null errorInfo, or any other code, falls to the generic failure
            // message.
            if(errorInfo != null && (errorInfo.getCode() == ErrorCode.ERROR_DATASOURCE_EMPTYURL || errorInfo.getCode() == ErrorCode.ERROR_LOADING_TIMEOUT || errorInfo.getCode() == ErrorCode.ERROR_NETWORK_CONNECT_TIMEOUT || errorInfo.getCode() == ErrorCode.ERROR_NETWORK_HTTP_RANGE)) {
                listener.onDetailsReady("网络异常，请重试", "ali", errorInfo.getCode() + ":" + errorInfo.getMsg());
            } else {
                listener.onDetailsReady("播放失败，请重试", "ali", errorInfo == null ? null : errorInfo.getCode() + ":" + errorInfo.getMsg());
            }
        }
    }

    private void onPrepared(PlaybackListener listener) {
        if(listener != null) {
            // Integer division turns milliseconds into whole seconds, dropping the remainder:
            // 125999 ms becomes 125.
            listener.onDurationChanged(player.getDuration()/1000);
        }
    }

    /**
     * Completion stops the player and asks the listener to refresh, so the player does not stay in
     * its finished state.
     */
    private void onCompletion(PlaybackListener listener) {
        if (player != null) {
            player.stop();
        }
        if(listener != null) {
            listener.onRefresh();
        }
    }

    private void onInfo(PlaybackListener listener, InfoBean infoBean) {
        if (infoBean == null) {
            return;
        }
        InfoCode infoCode = infoBean.getCode();
        long extraValue = infoBean.getExtraValue();
        AppLogger.logInfo("onInfo: code=" + infoCode + " -- value=" + extraValue);
        if (infoCode == InfoCode.AutoPlayStart) {
            // nothing to do on auto-play start
        } else if (infoCode == InfoCode.CurrentPosition) {
            AppLogger.logInfo("videoProgress: ---------3");
            if(listener != null) {
                // Milliseconds become seconds, so an extraValue of 1500 is reported as 1. These
                // events come on the 500 ms timer set in initialize.
                listener.onPositionChanged(extraValue/1000);
            }
        } else if (infoCode == InfoCode.CurrentDownloadSpeed) {
            // Integer division, so an extraValue of 14000 stores 2 and anything below 7000 stores
            // 0.
            downloadSpeed = extraValue / 7000;
        }
    }

    private static void onRenderingStart(PlaybackListener listener) {
        if (listener != null) {
            listener.onReset();
        }
    }

    private static void onVideoSizeChanged(PlaybackListener listener, int width, int height) {
        if(listener != null) {
            listener.onSizeChanged(width, height);
        }
    }

    private static void onSeekComplete(PlaybackListener listener) {
        if (listener != null) {
            // A finished seek is reported the same way as the end of loading.
            listener.onVisibilityChanged(true);
        }
    }

    @Override
    public boolean isPlaying() {
        // True only in the started state. Prepared, paused and stopped states all report false.
        return player != null && playerState == IPlayer.started;
    }

    @Override
    public void setDisplayView(View view) {
        // Only the first TextureView is bound, and only after initialize has created the player.
        // Later calls are ignored because textureView is already set.
        if (textureView == null && player != null && view instanceof TextureView) {
            textureView = (TextureView) view;
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                    if (surfaceTexture != null && player != null) {
                        // A texture can become available again after it was destroyed. Releasing
                        // the old Surface first keeps it from leaking.
                        if (surface != null) {
                            surface.release();
                        }
                        surface = new Surface(surfaceTexture);
                        player.setSurface(surface);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                    if (player == null) {
                        return;
                    }
                    player.surfaceChanged();
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    if (player == null) {
                        return false;
                    }
                    // Detaches the player from the dying surface. Returning false leaves the
                    // SurfaceTexture unreleased by the view; destroy releases it.
                    player.setSurface(null);
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                }
            });
        }
    }

    @Override
    public boolean selectQuality(int quality) {
        // Only quality 2 counts as supported. The player itself is not changed.
        return quality == 2;
    }

    @Override
    public void prepare() {
        // do nothing
    }

    @Override
    public boolean setDataSource(String path) {
        // Stops, loads the URL and prepares. Because autoplay is enabled, playback starts once
        // preparation finishes. The method returns true even when there is no player.
        if (player != null) {
            player.stop();
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(path);
            player.setDataSource(urlSource);
            player.prepare();
        }
        return true;
    }

    @Override
    public long getDuration() {
        if (player == null) {
            return 0;
        }
        return player.getDuration() / 1000;
    }

    @Override
    public View getVideoView() {
        return textureView;
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void seekTo(long pos) {
        if (player != null) {
            // Seconds become milliseconds, so a pos of 90 seeks to 90000 ms.
            player.seekTo(pos * 1000);
        }
    }

    @Override
    public void setRate(float rate) {
        if (player != null) {
            player.setSpeed(rate);
        }
    }

    @Override
    public void stop(boolean clear) {
        if (player != null) {
            player.stop();
            if (clear) {
                player.clearScreen();
            }
        }
    }

    @Override
    public void initialize(Context context, PlaybackListener playbackListener) {
        // http 强制使用 http1.1
        if (DeviceUtils.isDeviceSupported()) {
            // The global setting is applied only on supported devices, and any Throwable it raises
            // is swallowed so setup continues.
            try {
                AliPlayerGlobalSettings.setUseHttp2(false);
            } catch (Throwable throwable) {
                // ignore
            }
        }

        this.listener = playbackListener;

        player = AliPlayerFactory.createAliPlayer(context);
        player.setAutoPlay(true);
        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        PlayerConfig config = player.getConfig();
        config.mNetworkRetryCount = 200; // 网络重试次数
        // The whole header is one string, "Cookie:" followed by the session cookie, passed as a
        // single-element array.
        String[] cookies = new String[]{"Cookie:" + AccountManager.getInstance().getSessionCookie()};
        config.setCustomHeaders(cookies);
        config.mUserAgent = AccountManager.getInstance().getUserAgent();
        config.mNetworkRetryCount = 200;
        // Sets the rate of CurrentPosition info events, which drive onPositionChanged.
        config.mPositionTimerIntervalMs = 500;
        player.setConfig(config);
        player.enableHardwareDecoder(true);

        // The callbacks capture the playbackListener argument, not the listener field, so changing
        // the field later does not redirect events.
        player.setOnErrorListener(errorInfo -> onError(playbackListener,errorInfo));
        player.setOnPreparedListener(()->onPrepared(playbackListener));
        player.setOnCompletionListener(()->onCompletion(playbackListener));

        player.setOnInfoListener(infoBean -> onInfo(playbackListener,infoBean));
        player.setOnRenderingStartListener(() -> onRenderingStart(playbackListener));
        player.setOnVideoSizeChangedListener((width, height)-> onVideoSizeChanged(playbackListener,width,height));
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                AppLogger.logInfo("LoadingStatus onLoadingBegin: ------");
                if(playbackListener != null) {
                    // The start of buffering is reported as onLoadingChanged(false).
                    playbackListener.onLoadingChanged(false);
                }
            }

            @Override
            public void onLoadingProgress(int i, float v) {
                AppLogger.logInfo("LoadingStatus onLoadingProgress: ------" + i);
                if(playbackListener != null) {
                    // Reports the speed stored by the most recent CurrentDownloadSpeed info event.
                    playbackListener.onNetSpeedChanged(downloadSpeed);
                }
            }

            @Override
            public void onLoadingEnd() {
                AppLogger.logInfo("LoadingStatus onLoadingEnd: ------");
                if(playbackListener != null) {
                    playbackListener.onVisibilityChanged(true);
                }
            }
        });
        player.setOnSeekCompleteListener(() -> onSeekComplete(playbackListener));
        // Keeps playerState current for isPlaying.
        player.setOnStateChangedListener(newState -> playerState = newState);
    }

    @Override
    public void destroy() {
        // 阿里云播放器的销毁方法
        if (player != null) {
            // Stops, clears the frame and releases the engine, then marks the cached state stopped
            // so isPlaying returns false.
            player.stop();
            player.clearScreen();
            player.release();
            playerState = IPlayer.stopped;
        }
        // Releases the SurfaceTexture that the destroyed callback leaves to the caller by
        // returning false.
        if (textureView != null && textureView.getSurfaceTexture() != null) {
            textureView.getSurfaceTexture().release();
        }
    }
}
