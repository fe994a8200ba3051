/*
 * Wraps a TXVodPlayer behind VideoPlayer and maps its numeric play events and network status onto
 * PlaybackListener calls. initialize must come first: it builds the player with cookie and
 * CLIENT-TYPE headers, a cache folder and an event listener. setDisplayView then binds a
 * TXCloudVideoView, and setDataSource starts playback directly. destroy detaches the event
 * listener, stops playback, nulls the player and tears down the view.
 */
package app.player;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alranix.drivepro.pages.docPreview.videoPlayer.service.VideoPlayer;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

import app.env.FileUtils;
import app.session.AccountManager;
import app.media.callback.PlaybackListener;

/**
 * VideoPlayer backed by TXVodPlayer. Unlike the Aliyun version, durations and seek
 * positions pass through without unit conversion.
 */
public class TencentVideoPlayer implements VideoPlayer {
    public TXVodPlayer player;
    /**
     * Set once by setDisplayView, then handed to the player for rendering.
     */
    private TXCloudVideoView videoView;

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void setDisplayView(View view) {
        // Binds only the first TXCloudVideoView, and only once a player exists. Later calls are
        // ignored.
        if (videoView == null && player != null && view instanceof TXCloudVideoView) {
            videoView = (TXCloudVideoView) view;
            player.setPlayerView(videoView);
        }
    }

    @Override
    public boolean selectQuality(int quality) {
        // Reports whether playback is running. No quality is switched.
        return player != null && player.isPlaying();
    }

    @Override
    public void prepare() {
        // Clears the view's current video before a new source is loaded.
        if (videoView != null) {
            videoView.removeVideoView();
        }
    }

    @Override
    public boolean setDataSource(String path) {
        if (player != null) {
            // startPlay returns 0 on success. Any other return code maps to false, as does a
            // missing player.
            int ret = player.startPlay(path);
            if (ret == 0) {
                return true;
            }else {
                return false;
            }
        }
        return false;
    }

    @Override
    public long getDuration() {
        if (player == null) {
            return 0;
        }
        // The cast drops any fraction, so 12.9 becomes 12.
        return (long) player.getDuration();
    }

    @Override
    public View getVideoView() {
        return videoView;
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
            player.resume();
        }
    }

    @Override
    public void seekTo(long pos) {
        if (player != null) {
            // pos is passed through unchanged, with no unit conversion.
            player.seek(pos);
        }
    }

    @Override
    public void setRate(float rate) {
        if (player != null) {
            player.setRate(rate);
        }
    }

    @Override
    public void stop(boolean clear) {
        if (player != null) {
            player.stopPlay(clear);
        }
    }

    @Override
    public void initialize(Context context, PlaybackListener playbackListener) {
        TXVodPlayConfig config = new TXVodPlayConfig();
        Map<String, String> headers = new HashMap<>();
        // Sends the session cookie, plus the user agent under CLIENT-TYPE, with each request.
        headers.put("Cookie", AccountManager.getInstance().getSessionCookie());
        headers.put("CLIENT-TYPE", AccountManager.getInstance().getUserAgent());
        config.setHeaders(headers);
        config.setCacheFolderPath(FileUtils.getVideoCacheDir(context)); // 缓存目录
        config.setMaxCacheItems(4); // 最大的缓存文件个数
        config.setMaxBufferSize(20); // 设置播放器最大缓冲区大小
        // The config is applied before any startPlay, so the headers and cache apply to the first
        // load.
        this.player = new TXVodPlayer(context);
        player.setConfig(config);

        // Hardware decoding is off here, while the Aliyun version turns it on.
        player.enableHardwareDecode(false);
        player.setRenderMode(1);
        player.setRenderRotation(0);

        player.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int eventId, Bundle bundle) {
                // forward the player's event codes to the listener
                if(eventId == 2013) {
                    if(playbackListener != null) {
                        // The duration is cast to int before it is reported.
                        playbackListener.onDurationChanged((int) txVodPlayer.getDuration());
                    }
                }else if(eventId == 2007) {
                    if(playbackListener != null) {
                        // Events 2007 and 2103 both report onLoadingChanged(false).
                        playbackListener.onLoadingChanged(false);
                    }
                }else if(eventId == 2014) {
                    if(playbackListener != null) {
                        playbackListener.onVisibilityChanged(false);
                    }
                }else if(eventId == 2004) {
                    if(playbackListener != null) {
                        playbackListener.onVisibilityChanged(true);
                    }
                }else if(eventId == 2003 || eventId == 2008) {
                    if(playbackListener != null) {
                        // Events 2003 and 2008 both map to onReset.
                        playbackListener.onReset();
                    }
                } else if(eventId == 2005) {
                    // Progress events reach the listener whenever a player exists.
                    if(player == null) {
                        return;
                    }
                    if(playbackListener != null) {
                        // Reads the progress value from the bundle's EVT_PLAY_PROGRESS key and
                        // passes it unconverted.
                        playbackListener.onPositionChanged(bundle.getInt("EVT_PLAY_PROGRESS"));
                    }
                }else if(eventId == 2103) {
                    if(playbackListener != null) {
                        playbackListener.onLoadingChanged(false);
                    }
                } else if (eventId == 2006) {
                    if(playbackListener != null) {
                        playbackListener.onRefresh();
                    }
                } else if (eventId == 2011) {
                    if(playbackListener != null) {
                        playbackListener.onPageSelected(bundle.getInt("EVT_PARAM1", 0));
                    }

                } else if (eventId == 2009) {
                    if(playbackListener != null) {
                        // Missing size values default to 1, so the listener gets 1x1 rather than a
                        // zero size.
                        playbackListener.onSizeChanged(bundle.getInt("EVT_PARAM1", 1), bundle.getInt("EVT_PARAM2", 1));
                    }
                }
                // This check is separate from the chain above. A negative id matches none of the
                // positive branches, so only this block runs for it. Playback stops without
                // clearing the view, and the listener gets the generic failure message with
                // EVT_MSG, or null when bundle is null.
                if (eventId < 0) {
                    // 播放失败
                    if(player != null) {
                        player.stopPlay(false);
                    }
                    if(playbackListener != null) {
                        playbackListener.onDetailsReady("播放失败，请重试", "tencent", bundle == null ? null : bundle.getString("EVT_MSG"));
                    }
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                if(playbackListener != null) {
                    // Passes the bundle's NET_SPEED integer straight through.
                    playbackListener.onNetSpeedChanged(bundle.getInt("NET_SPEED"));
                }
            }
        });
    }

    @Override
    public void destroy() {
        if (player != null) {
            // The event listener is removed before stopPlay, so the events that stopping produces
            // do not reach the PlaybackListener.
            player.setVodListener(null);
            player.stopPlay(true);
            player = null;
        }

        if (videoView != null) {
            // Tears down the bound view's children and video rendering, then destroys it.
            videoView.removeAllViews();
            videoView.removeVideoView();
            videoView.onDestroy();
        }
    }
}
