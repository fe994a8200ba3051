/*
 * Plays the episodes of one series inside a bound Android service and forwards every state change
 * to registered PlayerListener objects through a PlayerListenerList. A typical path runs setSeries
 * → loadSeries (fetch series info) → playCurrent (reset state) → requestPlayUrl (fetch the episode
 * URL, rewriting encrypted ones to the local decrypting server) → startPlayback (hand the URL to
 * the VideoPlayer). The PlaybackListener installed in bindPlayer feeds duration, position, size
 * and end-of-episode events back into the shared fields, and the end event can chain into the next
 * episode. Each start or resume passes through checkNetworkThen. Per-episode positions and the
 * current index are stored in PlayProgressStore so that playback can continue later.
 */
package com.alranix.drivepro.pages.lordeRex;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;

import app.event.EventMessage;
import app.bootstrap.LocalServerHolder;
import app.env.AnalyticsUtil;
import app.env.NetworkUtils;
import app.media.callback.PlaybackListener;
import app.player2.PlayerListener;
import app.player2.PlayerListenerList;
import app.prefs.AppPrefs;
import app.session.SessionState;
import app.util.AppLogger;

import com.prirevio.filepicker.util.GsonHelper;
import com.alranix.drivepro.R;
import com.alranix.drivepro.broadcast.NetworkChangeReceiver;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.core.HttpController;
import com.alranix.drivepro.http.core.HttpTracker;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.lordeRex.Episode;
import com.alranix.drivepro.model.lordeRex.EpisodeUrl;
import com.alranix.drivepro.model.lordeRex.LordeRex;
import com.alranix.drivepro.pages.docPreview.videoPlayer.service.PlayerServiceFactory;
import com.alranix.drivepro.pages.docPreview.videoPlayer.service.VideoPlayer;
import com.rudderstack.android.sdk.core.RudderProperty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.ConfirmCallback;

/**
 * Clients bind to the service and reach it through LocalBinder. onCreate must have run before any
 * playback call, because it creates the player, the listener hub and the Handler.
 */
public class LordeRexPlayerService extends Service {
    private boolean autoPlay;
    private boolean completed = false;
    private int displayHeight;
    private int displayWidth;
    public Episode episode;
    /**
     * An index of -1 means no episode is selected. setSeries and selectEpisode assign it before
     * the series list is known, and loadSeries pulls it back to 0 when it is out of range.
     */
    public int episodeIndex = -1;
    private HttpTracker httpTracker;
    private Handler handler;
    public NetworkChangeReceiver networkReceiver;
    private Runnable pendingTask;
    private boolean loading = false;
    private float playbackRate = 1.0F;
    private boolean preparing;
    public VideoPlayer player;
    /**
     * Port of the local decrypting server. It stays 0 while no port is known, and requestPlayUrl
     * checks for 0 before building a localhost URL.
     */
    private long proxyPort = 0L;
    private PlayerListenerList listenerHub;
    private int playMode;
    public long playPosition = 0L;
    /**
     * Play state as set in this class: 1 after a source is set or loading changes, 2 while
     * position advances or after a resume, 3 after a pause, 4 when stopped, 5 after the end event,
     * 0 after failure or destroy.
     */
    private int playState = 0;
    private int progress = 0;
    public LordeRex series;
    public long seriesId = -1L;
    /**
     * True only while checkNetworkThen runs a callback synchronously. setMobileDataAllowed reads
     * it.
     */
    private boolean confirming = false;
    /**
     * UI loading state: 1 while loading, 3 once a source is accepted, 4 when the player stops
     * loading, 0 after stopLoading.
     */
    private int uiState = 0;
    private int videoHeight;
    /**
     * Rotation in degrees as reported by the player callback. It stays -1 until the player reports
     * one, and updateVideoSize swaps the axes only for 90 or 270.
     */
    private int videoRotation = -1;
    private int videoWidth;

    public class LocalBinder extends Binder {
        public LordeRexPlayerService getService() {
            return LordeRexPlayerService.this;
        }
    }

    /**
     * Listeners get the pause notification even when there is no player. In that case playState is
     * left unchanged.
     */
    public void pausePlayback() {
        if (player != null) {
            player.pause();
            setPlayState(3);
        }
        if (listenerHub != null) {
            listenerHub.notifyPause();
        }
    }

    /**
     * A null listener is ignored. The hub is created here if onCreate has not made it yet.
     */
    public void addListener(PlayerListener playerListener) {
        if (playerListener == null) {
            return;
        }
        if (listenerHub == null) {
            listenerHub = new PlayerListenerList();
        }
        listenerHub.addListener(playerListener);
    }

    /**
     * Resets per-episode state, then fetches a URL for episodeIndex. The guard checks only the
     * upper bound of the index. The steps run in order: tell listeners the episode changed, stop
     * the player, mark it stopped (4) unless it already ended (5), zero the duration and position
     * so listeners see 0/0, clear the series error, and save the index. An episode whose available
     * is 0 is reported as error 11003 and never requested.
     */
    public void playCurrent() {
        List<Episode> list;
        if (series != null && (list = series.episodes) != null && list.size() > episodeIndex) {
            episode = series.episodes.get(episodeIndex);
            completed = false;
            if (preparing) {
                onDecryptReady();
            }
            if (listenerHub != null) {
                listenerHub.notifyEpisodeChanged(episodeIndex, episode);
            }
            if (player != null) {
                player.stop(true);
            }
            if (playState != 5) {
                setPlayState(4);
            }
            if (episode != null) {
                episode.duration = 0L;
            }
            series.errCode = 0;
            series.errMsg = "";
            playPosition = 0L;
            notifyProgress();
            PlayProgressStore.saveEpisodeIndex(seriesId, episodeIndex);
            if (episode.available == 0) {
                stopLoading();
                onPlayError(11003, null);
            } else {
                requestPlayUrl();
            }
        }
    }

    /**
     * Moves to the following episode. First it saves the current position, but only when the
     * duration is over 10 and the position is short of the end by more than 1. For example, with a
     * duration of 500, position 300 is saved and position 499 is not. Past the last episode, or on
     * a null entry, a toast message is sent through the listeners and nothing else changes.
     */
    public void playNext() {
        if (series == null) return;

        if (series.episodes != null && series.episodes.size() > episodeIndex + 1) {

            Episode episode = series.episodes.get(episodeIndex + 1);
            if (episode == null) {
                showToast("已经是最后一个了");
                return;
            }
            if (this.episode != null &&
                    player.getDuration() > 10 &&
                    playPosition < (player.getDuration() - 1)) {
                PlayProgressStore.savePlayProgress(seriesId, this.episode.episodeId, playPosition);
            }

            episodeIndex++;
            if(player != null) player.stop(true);
            this.episode = episode;
            playCurrent();
        } else {
            showToast("已经是最后一个了");
        }
    }

    /**
     * When there is no next episode, or no baseInfo, the pending state is cleared and listeners
     * get a stop instead of advancing. Otherwise playNext runs only after listeners have been told
     * about the loading.
     */
    public void playNextOrStop() {
        List<Episode> list;
        if (series == null || series.baseInfo == null || (list = series.episodes) == null || list.size() <= episodeIndex + 1) {
            resetPending();
            return;
        }
        if (listenerHub != null) {
            listenerHub.notifyLoading();
            playNext();
        }
    }

    /**
     * Only the upper bound of i is checked. A valid index goes through the full playCurrent reset.
     */
    public void selectEpisode(int i) {
        List<Episode> list;
        if (series == null || series.baseInfo == null || (list = series.episodes) == null || list.size() <= i) {
            return;
        }
        episodeIndex = i;
        episode = series.episodes.get(i);
        playCurrent();
    }

    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    /**
     * Writes a process-wide session flag that both checkNetworkThen and the 11001 event handler
     * read. Calls made while a confirmed callback runs are dropped.
     */
    public void setMobileDataAllowed(boolean allowed) {
        if (confirming) {
            return;
        }
        SessionState.getInstance().shortSeriesMobileDataAllowed = allowed;
    }

    /**
     * The rate is stored only when a player exists, so getPlaybackRate keeps returning the
     * previous value (1.0 at first) if there is none.
     */
    public void setPlaybackRate(float rate) {
        if (player != null) {
            this.playbackRate = rate;
            player.setRate(rate);
        }
    }

    public float getPlaybackRate() {
        return playbackRate;
    }

    /**
     * Asking for a different series, or having none loaded, triggers a full reload that starts at
     * index once the request succeeds. Asking for the same series with a new index only requests
     * a new URL, without the reset done by playCurrent.
     */
    public void setSeries(long id, int index) {
        if (series == null || seriesId != id) {
            series = null;
            seriesId = id;
            episodeIndex = index;
            stopPlayback(true);
            loadSeries();
            return;
        }
        if (episodeIndex != index) {
            episodeIndex = index;
            episode = series.episodes.get(index);
            requestPlayUrl();
        }
    }

    /**
     * Listeners are told the playback started right away, even though the actual resume and state
     * 2 may wait for the user's answer inside checkNetworkThen, or may never happen when there is
     * no network.
     */
    public void resumePlayback() {
        if (player != null) {
            checkNetworkThen(new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    if (player != null) {
                        player.resume();
                        setPlayState(2);
                    }
                }

                @Override
                public void onCancel(boolean value) {
                }
            });
        }
        if (listenerHub != null) {
            listenerHub.notifyStart();
        }
    }

    public void removeListener(PlayerListener playerListener) {
        AppLogger.logDebug("QLog", "unregisterListener: -----1");
        if (playerListener != null && listenerHub != null) {
            listenerHub.removeListener(playerListener);
        }
    }

    /**
     * Relays the player's network speed value to every listener without changing it.
     */
    public void notifyNetSpeed(long speed) {
        if (listenerHub != null) {
            listenerHub.notifyNetSpeed(speed);
        }
    }

    /**
     * Order matters. The hub must exist before bindPlayer installs callbacks that notify it, and
     * the proxy is started here so that proxyPort is known before the first URL request. The loop
     * mode is read once, so a later change in AppPrefs has no effect until the service is
     * recreated.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        listenerHub = new PlayerListenerList();
        playMode = AppPrefs.getInstance().getListVideoLoopMode();
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intentFilter);
        startProxyServer();
        if (handler == null) {
            handler = new Handler();
        }
        bindPlayer();
    }

    public void onDecryptReady() {
    }

    /**
     * Tears down in the reverse of onCreate. It cancels any in-flight tracked request, then saves
     * the position using the same rule as playNext, along with the current index, before
     * destroying the player. Clearing episode.url forces a fresh URL request if the same Episode
     * object is played again.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (handler != null && pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
        if (httpTracker != null) {
            HttpController.INSTANCE.cancelRequest(httpTracker);
        }
        if (player != null) {
            if (episode != null &&
                    player.getDuration() > 10 &&
                    playPosition < (player.getDuration() - 1)) {
                PlayProgressStore.savePlayProgress(seriesId, episode.episodeId, playPosition);
            }
            PlayProgressStore.saveEpisodeIndex(seriesId, episodeIndex);
            player.destroy();
            playState = 0;
            if (episode != null) {
                episode.url = "";
                playPosition = 0L;
            }
        }
        if (listenerHub != null) {
            listenerHub.release();
        }
        super.onDestroy();
    }

    /**
     * Each bind gets a new LocalBinder, but every binder returns this same service instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        handleIntent(intent);
        return new LocalBinder();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        handleIntent(intent);
    }

    /**
     * Returning true makes Android call onRebind, rather than onBind, when a client binds again
     * later.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        handleIntent(intent);
        return true;
    }

    private void handleIntent(Intent intent) {
    }

    /**
     * Starts the shared local server if it is not already running and records its port. On an
     * exception the error is only logged and proxyPort keeps its previous value, which is 0 on a
     * first start.
     */
    private void startProxyServer() {
        LocalServerHolder.getInstance().init();
        if (LocalServerHolder.getInstance().getServer() != null) {
            try {
                if (!LocalServerHolder.getInstance().getServer().isRunning()) {
                    LocalServerHolder.getInstance().getServer().start();
                }
                proxyPort = LocalServerHolder.getInstance().getServer().listenPort();
            } catch (Exception e) {
                AppLogger.logError(e);
            }
        }
    }

    /**
     * Creates the player and installs the callbacks that translate player events into this
     * service's state and listener notifications. Every callback reads and writes the shared
     * fields directly.
     */
    public void bindPlayer() {
        player = PlayerServiceFactory.createPlayer();
        player.initialize(this, new PlaybackListener() {
            @Override
            public void onDurationChanged(long duration) {
                if (episode == null) {
                    return;
                }
                episode.duration = duration;
                playPosition = PlayProgressStore.getPlayProgress(seriesId, episode.episodeId);
                if (playPosition < episode.duration - 5) {
                    player.seekTo(playPosition);
                } else {
                    playPosition = 0;
                    PlayProgressStore.delete(seriesId, episode.episodeId);
                }
                notifyProgress();
            }

            @Override
            public void onPageSelected(int i) {
                videoRotation = i;
            }

            @Override
            public void onNetSpeedChanged(long speed) {
                notifyNetSpeed(speed);
            }

            @Override
            public void onVisibilityChanged(boolean z) {
                stopLoading();
                if (z) {
                    setPlayState(2);
                }
            }

            @Override
            public void onPositionChanged(long position) {
                if (series != null) {
                    series.errCode = 0;
                    series.errMsg = "";
                }
                if (playPosition != position) {
                    playPosition = position;
                    notifyProgress();
                    if (playState != 2) {
                        setPlayState(2);
                    }
                }
            }

            @Override
            public void onLoadingChanged(boolean loading) {
                setUiState(loading ? 1 : 4);
                notifyReady();
                setPlayState(1);
            }

            @Override
            public void onSizeChanged(int width, int height) {
                videoWidth = width;
                videoHeight = height;
                updateVideoSize();
            }

            @Override
            public void onReset() {
                completed = true;
                if (listenerHub != null) {
                    listenerHub.notifyComplete();
                }
            }

            @Override
            public void onDetailsReady(String url, String path, String msg) {
                stopLoading();
                onPlayError(-1, url);
                if (series != null && series.baseInfo != null) {
                    AnalyticsUtil.getRudderClient().track(
                            "shor_series_play_err_msg_from_player",
                            new RudderProperty()
                                    .putValue("platform", path)
                                    .putValue("seriesId", seriesId)
                                    .putValue("episodeId", episode == null ? 0L : episode.episodeId)
                                    .putValue("file_name", series.baseInfo.name)
                                    .putValue("err_msg", msg == null ? "未返回错误信息" : msg));
                }
            }

            @Override
            public void onRefresh() {
                stopLoading();
                if (episode != null) {
                    playPosition = episode.duration;
                    PlayProgressStore.delete(seriesId, episode.episodeId);
                }
                notifyProgress();
                setPlayState(5);
                if (isAutoPlay()) {
                    if (progress < 0) {
                        progress = 0;
                        if (listenerHub != null) {
                            listenerHub.notifySeek(progress);
                        }
                    } else {
                        if (listenerHub != null) {
                            listenerHub.notifyLoading();
                        }
                        if (playMode == 1) {
                            playCurrent();
                        } else {
                            playNext();
                        }
                    }
                } else {
                    playNextOrStop();
                }
            }
        });
    }

    /**
     * Attaches the player output to a view the client supplies. Nothing happens when there is no
     * player.
     */
    public void bindView(View view) {
        if (player != null) {
            player.setDisplayView(view);
        }
    }

    public View createVideoView() {
        return PlayerServiceFactory.createVideoView();
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public LordeRex getSeries() {
        return series;
    }

    public long getDuration() {
        return player != null ? player.getDuration() : 0L;
    }

    /**
     * Both checks must hold: the player reports that it is playing, and the service state is 1 or
     * 2. A paused (3) or ended (5) state returns false even if the player still reports playing.
     */
    public boolean isPlaying() {
        return player != null && player.isPlaying() && (playState == 1 || playState == 2);
    }

    /**
     * Sends duration and position together. Nothing is sent while no episode is selected.
     */
    public void notifyProgress() {
        if (listenerHub != null && episode != null) {
            listenerHub.notifyProgress(episode.duration, playPosition);
        }
    }

    private void notifyReady() {
        if (listenerHub != null) {
            listenerHub.notifyPlay();
        }
    }

    /**
     * Records the error on the series, replacing a null or empty message with a default text, and
     * passes both to listeners through notifySwitchSource.
     */
    public void onPlayError(int errCode, String message) {
        if (message == null || message.isEmpty()) {
            message = "播放异常，请退出重试";
        }
        if (series != null) {
            series.errCode = errCode;
            series.errMsg = message;
        }
        if (listenerHub != null) {
            listenerHub.notifySwitchSource(errCode, message);
        }
    }

    private void reportDecryptError(String title, String err_msg) {
    }

    /**
     * Every state change is forwarded to listeners through notifySpeed, even when the value is
     * unchanged.
     */
    public void setPlayState(int playState) {
        this.playState = playState;
        if (listenerHub != null) {
            listenerHub.notifySpeed(playState);
        }
    }

    public int getPlayState() {
        return this.playState;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public View getVideoView() {
        if (player != null) {
            return player.getVideoView();
        }
        return null;
    }

    /**
     * Every UI state change is forwarded to listeners through notifyQualityChanged.
     */
    private void setUiState(int uiState) {
        this.uiState = uiState;
        if (listenerHub != null) {
            listenerHub.notifyQualityChanged(uiState);
        }
    }

    public int getUiState() {
        return this.uiState;
    }

    public void showToast(String message) {
        if (listenerHub != null) {
            listenerHub.notifyMessage(message);
        }
    }

    public void stopService() {
        stopSelf();
    }

    public void retryPlay() {
        startPlayback();
    }

    /**
     * Needs a loaded series and a player. The URL is read from the episode before the network
     * check, so the callback uses the URL current at call time. With no connection, the loading
     * state is cleared and a toast is sent. When setDataSource accepts the URL, the state becomes
     * 1 and the UI state 3. When it refuses, the state becomes 0 and listeners receive code 0 with
     * a default message.
     */
    public void startPlayback() {
        if (series == null) {
            return;
        }
        if (hasPlayer() && !needsVerification()) {
            String videoUrl = episode.url;
            if (!NetworkUtils.isNetworkAvailable(this)) {
                stopLoading();
                showToast(getString(R.string.str_no_network));
                return;
            }
            checkNetworkThen(new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    if (player == null) {
                        return;
                    }
                    if (player.setDataSource(videoUrl)) {
                        setPlayState(1);
                        setUiState(3);
                        return;
                    }
                    setPlayState(0);
                    if (listenerHub != null) {
                        listenerHub.notifySwitchSource(0, "播放异常，请退出重试");
                    }
                }

                @Override
                public void onCancel(boolean value) {
                    stopLoading();
                }
            });
        }
    }

    public boolean needsVerification() {
        return false;
    }

    /**
     * Fetches the series info and then starts playCurrent. An index beyond the list falls back to
     * 0: index 7 with 5 episodes plays episode 0. An empty or missing list goes through
     * onFailure(0, null), which reports the default error message.
     */
    private void loadSeries() {
        loading = false;
        setUiState(1);
        notifyReady();

        RequestController.INSTANCE.getShorSeriesInfo(seriesId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean value) {
                series = (LordeRex) response.data;
                if (series != null && series.episodes != null && !series.episodes.isEmpty()) {
                    if (series.episodes.size() <= episodeIndex) {
                        episodeIndex = 0;
                    }
                    episode = series.episodes.get(episodeIndex);
                    if (listenerHub != null) {
                        listenerHub.notifySeriesChanged(series);
                    }
                    playCurrent();
                    return;
                }
                onFailure(0, null);
            }

            @Override
            public void onFailure(int value, String message) {
                stopLoading();
                onPlayError(value, message);
            }

            @Override
            public void onException(Throwable throwable, String message) {
                stopLoading();
                onPlayError(-1, message);
            }
        });
    }

    /**
     * Clears the loading UI state and sends the resume notification to listeners.
     */
    private void stopLoading() {
        setUiState(0);
        if (listenerHub != null) {
            listenerHub.notifyResume();
        }
    }

    /**
     * Saves the index before the request, so a failed request still remembers which episode was
     * chosen. On success, the remote URL is stored first. For an encrypted stream it is replaced
     * by the local URL only when one could be built. If port 0, a missing server or an exception
     * leaves videoUrl null, playback still starts with the remote URL. A null or empty URL ends
     * the request after clearing the loading state, and nothing else is reported.
     */
    private void requestPlayUrl() {
        if (series == null ||
                series.episodes == null ||
                series.episodes.size() <= episodeIndex) {
            return;
        }

        PlayProgressStore.saveEpisodeIndex(seriesId, episodeIndex);

        episode = series.episodes.get(episodeIndex);

        RequestController.INSTANCE.getEpisodeUrl(episode.episodeId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean value) {
                stopLoading();
                EpisodeUrl vipUrl = (EpisodeUrl) response.data;
                if (vipUrl == null || vipUrl.url == null || vipUrl.url.isEmpty()) {
                    return;
                }
                episode.url = vipUrl.url;
                if (vipUrl.isEncrypted && vipUrl.encryptedKey != null && !vipUrl.encryptedKey.isEmpty()) {
                    // encrypted streams are played through the local decrypting server
                    String videoUrl = null;
                    if (proxyPort == 0L || LocalServerHolder.getInstance().getServer() == null) {
                        reportDecryptError("解密服务异常",
                                "port=" + proxyPort +
                                        ":RServerIsNull=" + (LocalServerHolder.getInstance().getServer() == null));
                    } else {
                        try {
                            // The local URL combines the recorded proxy port with the path that
                            // makeRequestURL builds from the remote URL, its size and its key.
                            videoUrl = "http://localhost:" + proxyPort +
                                    LocalServerHolder.getInstance().getServer().makeRequestURL(vipUrl.url, vipUrl.size, vipUrl.encryptedKey);
                        } catch (Exception e) {
                            AppLogger.logError(e);
                            reportDecryptError("解密服务异常", "makeRequestURL failed");
                        }
                    }
                    if (videoUrl != null) {
                        episode.url = videoUrl;
                    }
                    startPlayback();
                } else {
                    startPlayback();
                    reportDecryptError("不需要走加密通道", GsonHelper.getInstance().toJson(vipUrl));
                }
            }

            @Override
            public void onFailure(int code, String message) {
                stopLoading();
                onPlayError(code, message);
            }

            @Override
            public void onException(Throwable throwable, String message) {
                stopLoading();
                onPlayError(-1, message);
            }
        });
    }

    private boolean hasPlayer() {
        return player != null;
    }

    /**
     * Only clears the preparing flag and tells listeners to stop. The player itself is not
     * stopped.
     */
    private void resetPending() {
        preparing = false;
        if (listenerHub != null) {
            listenerHub.notifyStop();
        }
    }

    /**
     * With reset passed through to the player, this marks the state as stopped (4). Listeners are
     * told to stop even without a player.
     */
    public void stopPlayback(boolean reset) {
        if (player != null) {
            player.stop(reset);
            setPlayState(4);
        }
        if (listenerHub != null) {
            listenerHub.notifyStop();
        }
    }

    /**
     * Runs the callback only when there is a connection and either mobile data was already allowed
     * (shortSeriesMobileDataAllowed) or the network type is not 2. With no connection, neither onConfirm nor onCancel is
     * called. With no listenerHub on network type 2, nothing is called either.
     */
    public void checkNetworkThen(ConfirmCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.str_no_network));
            return;
        }
        if (SessionState.getInstance().shortSeriesMobileDataAllowed || NetworkUtils.getNetworkType(this) != 2) {
            if (callback != null) {
                // While onConfirm runs synchronously here, setMobileDataAllowed is ignored, so
                // code inside the callback cannot change shortSeriesMobileDataAllowed.
                confirming = true;
                callback.onConfirm();
                confirming = false;
                return;
            }
            return;
        }
        if (listenerHub != null) {
            listenerHub.notifyStateChanged(new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    setMobileDataAllowed(true);
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }

                @Override
                public void onCancel(boolean value) {
                    setMobileDataAllowed(false);
                    if (callback != null) {
                        callback.onCancel(value);
                    }
                }
            });
        }
    }

    /**
     * Acts only when the shared server is missing. It then creates the server and starts it if
     * needed. It returns true only when that start yields a port different from proxyPort. A
     * running server, an unchanged port or an exception all return false.
     */
    public boolean restartProxy() {
        if (LocalServerHolder.getInstance().getServer() == null) {
            LocalServerHolder.getInstance().init();
            if (LocalServerHolder.getInstance().getServer() != null) {
                try {
                    if (!LocalServerHolder.getInstance().getServer().isRunning()) {
                        LocalServerHolder.getInstance().getServer().start();
                        long listenPort = LocalServerHolder.getInstance().getServer().listenPort();
                        if (proxyPort != listenPort) {
                            // move the current local url over to the new port
                            if (episode != null && episode.url != null &&
                                    episode.url.startsWith("http://localhost:")) {
                                episode.url = episode.url.replace(
                                        "http://localhost:" + proxyPort, "http://localhost:" + listenPort);
                            }
                            proxyPort = listenPort;
                            return true;
                        }
                    }
                } catch (Exception e) {
                    AnalyticsUtil.getRudderClient().track("init_curia_server_failed",
                            new RudderProperty().putValue("err_msg", "server.start() exception: " + e.getMessage()));
                    e.printStackTrace();
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Derives the display size from the video size and the rotation. A 1920x1080 video reported at
     * 90 degrees becomes 1080x1920, so layout is set to 0. At 0 degrees it stays 1920x1080 and
     * layout is set to 1. The resulting size goes to listeners through notifyVolume.
     */
    public void updateVideoSize() {
        if (videoWidth != -1 && videoHeight != -1) {
            // Recomputed when either display dimension differs from the video dimensions.
            if (displayWidth != videoWidth || displayHeight != videoHeight) {
                AppLogger.logDebug("QLog", "updateSizeMsg: videoRotation = " + videoRotation);
                if (videoRotation == 90 || videoRotation == 270) {
                    displayWidth = videoHeight;
                    displayHeight = videoWidth;
                } else {
                    displayWidth = videoWidth;
                    displayHeight = videoHeight;
                }
            }
            if (series != null && series.baseInfo != null) {
                series.baseInfo.layout = displayWidth > displayHeight ? 1 : 0;
            }
            if (listenerHub != null) {
                listenerHub.notifyVolume(displayWidth, displayHeight);
            }
        }
    }

    /**
     * EventBus delivers this on the main thread because of the MAIN thread mode. Only code 11001
     * is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event == null) {
            return;
        }
        if (event.code == 11001) {
            // Nothing happens when the session flag already allows the current network, or when
            // there is no player.
            if (SessionState.getInstance().shortSeriesMobileDataAllowed ||
                    !hasPlayer()) {
                return;
            }
            int state = playState;
            // Only an active state (1 or 2) is interrupted. A player that is really playing is
            // paused (3). Otherwise the state is marked stopped (4), so that the confirm path
            // knows to restart rather than resume.
            if (state == 1 || state == 2) {
                if (player != null && player.isPlaying()) {
                    player.pause();
                    setPlayState(3);
                } else {
                    setPlayState(4);
                }
                if (listenerHub != null) {
                    listenerHub.notifyPause();
                }
                checkNetworkThen(new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // After confirmation, a stopped or ended state reloads the whole source
                        // from episode.url through retryPlay, while a paused state just resumes. A
                        // cancel leaves playback paused.
                        if (playState == 4 || playState == 5) {
                            retryPlay();
                        } else if (playState == 3) {
                            if (player != null) {
                                player.resume();
                            }
                            setPlayState(2);
                        }
                    }

                    @Override
                    public void onCancel(boolean cancel) {
                    }
                });
            }
        }
    }
}
