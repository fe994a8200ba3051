/*
 * Plays audio in a foreground service around an ExoPlayer, working through a playlist kept as JSON
 * in PreviewDataCache. Bound clients call PlayerBinder, and EventBus messages and notification
 * broadcasts reach the same methods. Starting a track moves playState from UN_INIT through
 * getData, which requests the file detail, and prepareSource, which picks a cached local file or
 * the remote path, to PREPARED. At that point the player listener reads the duration and restores
 * saved progress. Results, errors and progress go out through the MediaEventDispatcher in
 * playerUi, and loop mode and per-track progress are persisted.
 */
package com.alranix.drivepro.pages.docPreview.audioPlayer.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import app.event.TimedToken;
import app.event.EventMessage;
import app.event.FileLocator;

import app.audioplayer.notify.PlayerNotification;
import app.audioplayer.notify.PlayerNotifyKeys;
import app.env.FileUtils;
import app.env.NetworkUtils;
import app.env.PreviewDataCache;
import datasource.OkHttpSource;
import app.filetype.FileTypes;
import app.floatwindow.FloatWindow;
import app.prefs.AppPrefs;
import app.session.AccountManager;
import app.session.SessionState;
import app.util.AppLogger;
import app.util.CountdownTimer;
import app.util.IntentBuilder;
import app.util.NumberUtils;

import com.prirevio.filepicker.util.GsonHelper;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.gson.reflect.TypeToken;
import com.alranix.drivepro.SplashActivity;
import com.alranix.drivepro.broadcast.NetworkChangeReceiver;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.core.CookieJarImpl;
import com.alranix.drivepro.http.core.HttpController;
import com.alranix.drivepro.http.core.HttpTracker;
import com.alranix.drivepro.http.interceptors.MyHttpInterceptor;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.DocDetail;
import com.alranix.drivepro.model.SelectMedia;
import com.alranix.drivepro.pages.docPreview.audioPlayer.AudioPlayerActivity;
import com.alranix.drivepro.pages.docPreview.audioPlayer.AudioProgressStore;
import com.alranix.drivepro.pages.home.HomePage;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import player.MediaEventDispatcher;
import player.MediaListener;

public class AudioPlayerService extends Service {

    /**
     * Fan-out point for every UI notification; created in onCreate and again lazily by
     * addPlayerCallback, so many paths still null-check it.
     */
    private MediaEventDispatcher playerUi;
    private ExoPlayer player;
    private String currentTitle;
    private String currentArtist;
    private String squareId;
    /**
     * Read from the bind intent with a default of 1; passed to the detail request and to the
     * activity opened from the notification.
     */
    private int fileMode;
    /**
     * When true, the next first READY event seeks to the stored progress; restorePlaybackPosition
     * clears it afterwards.
     */
    private boolean restorePosition;
    /**
     * Set whenever playback halts for pause, stop or error and cleared by resumePlayback;
     * isPlayable reports its inverse.
     */
    private boolean stopped;
    /**
     * -1 means no error. Other values set here: 0 unrecognized format, 1 preview not available, 2
     * no network, 3 other player error, 4 detail request failed.
     */
    private int errorCode = -1;
    private String errorMessage;
    private DocDetail docDetail;
    private CountdownTimer sleepTimer;
    private Handler handler;
    private Runnable progressRunnable;
    /**
     * Positive values are a countdown in minutes; a negative value means stop at the end of the
     * current track; 0 means off.
     */
    private int sleepMinutes;
    /**
     * Track length in milliseconds. prepare resets it to 0 so that the next READY event reads the
     * new length.
     */
    private long duration;
    /**
     * 0 plays the list in order, 1 repeats one track, 2 plays a shuffled list; persisted through
     * AppPrefs.
     */
    private int loopMode;
    private int playIndex;
    /**
     * A seek held back while seekLocked is set; any value above -1 also suspends progress updates.
     */
    private long pendingSeek = -1L;
    private boolean seekLocked;
    private List<SelectMedia> playlist;
    private HttpTracker requestTracker;
    private MyHttpInterceptor httpInterceptor;
    private boolean vipTrial;
    private int playState = InitState.UN_INIT;

    /**
     * Reset to 0 on every user-initiated track change.
     */
    private int retryCount = 0;

    private AudioReceiver audioReceiver;
    public NetworkChangeReceiver networkReceiver;
    private SelectMedia currentMedia;

    /**
     * Lifecycle of the current track. playState holds one of these values, and prepare and
     * resumePlayback branch on it to decide whether to fetch details, prepare the source, play, or
     * advance.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    public @interface InitState {
        int UN_INIT = -1;
        int GETTING_DATA = 0;
        int UN_PREPARE = 1;
        int PREPARE_ING = 2;
        int PREPARED = 3;
        int COMPLETE = 4;
    }

    /**
     * Binder handed to clients in onBind; each call forwards to the enclosing service and shares
     * its fields.
     */
    public class PlayerBinder extends Binder {
        public boolean delete(long quqiId, long nodeId) {
            return AudioPlayerService.this.delete(quqiId, nodeId);
        }

        /**
         * Advances the mode 0 → 1 → 2 → 0 and returns the new value.
         */
        public int toggleLoop() {
            AudioPlayerService.this.toggleLoopMode();
            return AudioPlayerService.this.loopMode;
        }

        public void startSleep(int min) {
            AudioPlayerService.this.startSleepTimer(min);
        }

        public void playById(long quqiId, long nodeId) {
            retryCount = 0;
            AudioPlayerService.this.playMediaById(quqiId, nodeId);
        }

        /**
         * Stores the trial flag before playByKey so the detail request and the HTTP interceptor
         * see it.
         */
        public void playMedia(boolean vip, long quqiId, long nodeId) {
            AudioPlayerService.this.vipTrial = vip;
            AudioPlayerService.this.playByKey(quqiId, nodeId);
        }

        public void playPrevious() {
            // Calls within 1000 ms of the previous allowed call are dropped, which stops rapid
            // taps from restarting loading several times.
            if(!isClickAllowed()) return;
            retryCount = 0;
            AudioPlayerService.this.playPrevious();
        }

        public void pause() {
            AudioPlayerService.this.pausePlayback();
        }

        public void resume() {
            AudioPlayerService.this.resumePlayback();
        }

        public void playNextFromBinder() {
            if(!isClickAllowed()) return;
            retryCount = 0;
            AudioPlayerService.this.playNext(true);
        }

        public void addCallback(MediaListener callback) {
            AudioPlayerService.this.addPlayerCallback(callback);
        }

        public void removeCallback(MediaListener callback) {
            AudioPlayerService.this.removePlayerCallback(callback);
        }

        public void seekTo(long position) {
            this.seek(position, true);
        }

        /**
         * Defers the seek into pendingSeek while seeks are locked; otherwise clears any pending
         * seek and seeks at once. ignoreLoad is not read.
         */
        public void seek(long position, boolean ignoreLoad) {
            if(AudioPlayerService.this.player == null) return;
            if(AudioPlayerService.this.seekLocked) {
                AudioPlayerService.this.pendingSeek = position;
            } else {
                AudioPlayerService.this.pendingSeek = -1;
                AudioPlayerService.this.player.seekTo(position);
            }
        }

        public void seekSilently(long position) {
            this.seek(position, false);
        }

        public int getSleepMinutes() {
            return AudioPlayerService.this.sleepMinutes;
        }

        public float getSpeed() {
            if(AudioPlayerService.this.player == null) return 0;
            return AudioPlayerService.this. player.getPlaybackParameters().speed;
        }

        public void setSpeed(float value) {
            if(AudioPlayerService.this.player == null) return;
            AudioPlayerService.this.player.setPlaybackSpeed(value);
        }

        /**
         * Turning the trial on replays the current document from the start so it can be fetched
         * again with the new flag.
         */
        public void setVipTrial(boolean vipTrial) {
            AudioPlayerService.this.vipTrial = vipTrial;
            if(vipTrial && AudioPlayerService.this.docDetail != null) {
                playById(AudioPlayerService.this.docDetail.quqiId, AudioPlayerService.this.docDetail.nodeId);
            }
        }

        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
        public long getDuration() {
            return AudioPlayerService.this.duration;
        }
        public long getPosition() {
            if(AudioPlayerService.this.player == null) return 0;
            return AudioPlayerService.this.player.getCurrentPosition();
        }

        public int getLoopMode() {
            return AudioPlayerService.this.loopMode;
        }
        /**
         * Updates every playlist entry with matching ids and the loaded detail, then rewrites the
         * cached playlist so a later loadPlaylist keeps the new title.
         */
        public void renameMedia(long quqiId, long nodeId, String title) {
            if(AudioPlayerService.this.playlist == null) return;
            for(SelectMedia media : AudioPlayerService.this.playlist) {
                if(media.getQuqiId() == quqiId && media.getNodeId() == nodeId) {
                    media.setTitle(title);
                }
            }
            if(AudioPlayerService.this.docDetail != null && AudioPlayerService.this.docDetail.quqiId == quqiId && AudioPlayerService.this.docDetail.nodeId == nodeId) {
                AudioPlayerService.this.docDetail.title = title;
            }
            PreviewDataCache.getInstance().saveData("open_audio_files_KEY", GsonHelper.getInstance().toJson(AudioPlayerService.this.playlist));
        }
    }

    /**
     * Used by the request callbacks to drop results that arrive after the user has moved to
     * another track; expects currentMedia to be set.
     */
    private boolean isDifferentMedia(long quqiId, long nodeId) {
        return quqiId != currentMedia.getQuqiId() || nodeId != currentMedia.getNodeId();
    }

    /**
     * Fetches the detail of the entry at playIndex. An out-of-range index falls back to 0; for
     * example, a playIndex of 5 with three entries plays entry 0. On success, state becomes
     * UN_PREPARE and prepareSource runs.
     */
    private void getData() {
        AppLogger.logInfo("getData: ------getData");
        // Cancels the previous detail request so only one is in flight at a time.
        if(requestTracker != null) {
            HttpController.INSTANCE.cancelRequest(requestTracker);
        }
        setPlayState(InitState.GETTING_DATA);

        // State is already GETTING_DATA here, so an empty list leaves the service in that state
        // until stopPlayback resets it.
        if(playlist == null || playlist.isEmpty()) return;
        if(playlist.size() <= playIndex) playIndex = 0;
        currentMedia = playlist.get(playIndex);
        if(playerUi != null) {
            currentTitle = currentMedia.getTitle();
            currentArtist = "";
            playerUi.notifyMediaSelected(playIndex, currentMedia);
            PlayerNotification.setStatusText(currentMedia.getTitle());
        }

        long quqiId = currentMedia.getQuqiId();
        long nodeId = currentMedia.getNodeId();
        requestTracker = RequestController.INSTANCE.getSquareAndFileDetail(vipTrial, fileMode, squareId, quqiId , nodeId , currentMedia.getToken(), true, new HttpCallback() {
            @Override
            public void onException(Throwable e, String message) {
                if(isDifferentMedia(quqiId, nodeId)) return;
                setPlayState(InitState.UN_INIT);

                stopped = true;
                // Network availability chooses between code 2, which the UI shows by code, and
                // code 4, which carries a message.
                if(!NetworkUtils.isNetworkAvailable(AudioPlayerService.this)) {
                    // 无网络
                    errorCode = 2;
                } else {
                    // 获取数据失败
                    errorCode = 4;
                    errorMessage = TextUtils.isEmpty(message) ? "获取文件信息失败" : message;
                }
                if (playerUi != null) {
                    if(currentMedia != null) {
                        playerUi.notifyDetail(new DocDetail(currentMedia.getQuqiId(), currentMedia.getNodeId(), currentMedia.getTitle()));
                    }
                    if(errorCode == 4) {
                        playerUi.notifyPlaybackError(errorMessage);
                    } else {
                        playerUi.notifyErrorCode(errorCode);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if(isDifferentMedia(quqiId, nodeId)) return;
                stopped = true;
                setPlayState(InitState.UN_INIT);
                errorCode = 4;
                errorMessage = message;
                if (playerUi != null) {
                    if(currentMedia != null) {
                        playerUi.notifyDetail(new DocDetail(currentMedia.getQuqiId(), currentMedia.getNodeId(), currentMedia.getTitle()));
                    }
                    playerUi.notifyPlaybackError(message);
                }
                onPlaybackFailed();
            }

            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                if(isDifferentMedia(quqiId, nodeId)) return;
                // The detail is stored before the null check, so a response without data clears
                // any earlier detail.
                docDetail = (DocDetail) response.data;
                if(docDetail == null) return;
                // Posts event 509 with the file's location to other EventBus subscribers.
                EventBus.getDefault().post(new EventMessage(509, new FileLocator(docDetail.quqiId, docDetail.parentId, docDetail.nodeId)));

                if (playerUi != null) {
                    playerUi.notifyDetail(docDetail);
                }

                // 设置未准备好
                setPlayState(InitState.UN_PREPARE);
                // 准备音源
                prepareSource();
            }
        });
    }

    /**
     * Halts progress ticks first, then saves progress and pauses.
     */
    public void pausePlayback() {
        stopProgressUpdates();
        if (player == null) return;
        PlayerNotification.setPlaying(false);
        // Progress is saved only for tracks over 10 s and when more than 1 s remains; for example,
        // a 180000 ms track paused at 179500 ms stores nothing.
        if(duration > 10000 && player.getCurrentPosition() < duration - 1000) {
            AudioProgressStore.saveProgress(currentMedia, player.getCurrentPosition());
        }
        stopped = true;
        player.pause();
        if (playerUi != null) {
            playerUi.notifyPause();
        }
    }

    /**
     * Finds the index of the matching entry. If none matches, playIndex ends equal to the list
     * size and getData falls back to entry 0.
     */
    public void playMediaById(long quqiId, long nodeId) {
        cancelHide();

        AppLogger.logInfo("playTarget: ----");
        restorePosition = true;
        playIndex = 0;
        for (SelectMedia media : playlist) {
            if (media.getQuqiId() == quqiId && media.getNodeId() == nodeId) {
                break;
            }
            playIndex++;
        }
        // Resetting to UN_INIT before stopPlayback and prepare forces a fresh detail request even
        // if the same track was loaded.
        setPlayState(InitState.UN_INIT);
        stopPlayback();
        prepare();
        resumePlayback();
    }

    /**
     * Debounce shared by the binder's previous and next calls; the first call after a 1000 ms gap
     * passes and restarts the window.
     */
    public boolean isClickAllowed() {
        // 判断当前时间是否与上一次点击的时间差大于1000ms
        if (System.currentTimeMillis() - lastActionTime > 1000) {
            lastActionTime = System.currentTimeMillis();  // 更新上一次点击时间
            return true;  // 允许响应点击事件
        }
        return false;  // 阻止响应点击事件
    }
    private long lastActionTime = 0;

    /**
     * Removes a pending hideRunnable from the handler; returns early when none has been assigned.
     */
    public void cancelHide() {
        if(handler == null || hideRunnable == null) return;
        handler.removeCallbacks(hideRunnable);
    }

    private Runnable hideRunnable;

    /**
     * Entry point for loading the current track. States other than UN_INIT and UN_PREPARE are left
     * as they are, so calling this while preparing or prepared only clears the duration.
     */
    public void prepare() {
        duration = 0;
        AppLogger.logInfo("prepare: ---" + playState);
        if(player == null) return;
        // 设置自动播放
        player.setPlayWhenReady(true);

        if(playState == InitState.UN_INIT) {
            // 未获取数据
            getData();
        } else if(playState == InitState.UN_PREPARE) {
            // 准备音源
            prepareSource();
        }
    }

    /**
     * Chooses the source for docDetail: a locally cached audio file if one is recorded and still
     * valid, otherwise the remote path, which goes through the player's OkHttp-backed media source
     * factory.
     */
    public void prepareSource() {
        if(docDetail == null) return;
        if(player == null) return;
        PlayerNotification.setPlaying(true);
        // The interceptor gets the current trial flag before any network request for the media is
        // made.
        if(httpInterceptor != null) {
            httpInterceptor.updateVipTrial(vipTrial);
        }

        /**
         * 从缓存中查看是否存在，存在就用本地的
         */
        String objJson = PreviewDataCache.getInstance().getData(docDetail.quqiId + "_" + docDetail.treeId + "_" + docDetail.nodeId + "_" + docDetail.version);
        if(!TextUtils.isEmpty(objJson)) {
            File tmpFile = new File(objJson);
            if (tmpFile.exists() && tmpFile.isFile() && FileTypes.isAudioExtension(FileUtils.getExtension(objJson))) {
                DataSource.Factory dataSourceFactory = new FileDataSource.Factory();
                MediaSource audioSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(objJson));
                // 准备音源
                player.setMediaSource(audioSource);
                player.prepare();
                setPlayState(InitState.PREPARE_ING);

                startProgressUpdates();
                return;
            } else {
                // Drops a cached entry whose file is missing, not a regular file, or lacks an
                // audio extension, so the check is not repeated for it.
                PreviewDataCache.getInstance().removeData(docDetail.quqiId + "_" + docDetail.treeId + "_" + docDetail.nodeId + "_" + docDetail.version);
            }
        }

        // A non-empty preview tip means the server will not serve this file; the state stays
        // UN_PREPARE and error 1 is shown.
        if(!TextUtils.isEmpty(docDetail.previewTip)) {
            // 提示不可用
            stopped = true;
            setPlayState(InitState.UN_PREPARE);
            if (playerUi != null) {
                errorCode = 1;
                playerUi.notifyErrorCode(1);
            }
            onPlaybackFailed();
            return;
        }
        player.setMediaItem(MediaItem.fromUri(docDetail.path));
        player.prepare();
        setPlayState(InitState.PREPARE_ING);
        startProgressUpdates();
    }


    /**
     * isTap distinguishes a user skip from automatic advance at track end. Only automatic advance
     * honours single-track repeat; both wrap past the end back to index 0.
     */
    public void playNext(boolean isTap) {
        cancelHide();
        if (playlist == null) return;
        if (loopMode == 1 && !isTap) {
            // 单曲循环
            pausePlayback();
            // Rewinds the same track; resumePlayback below plays it again because playState is
            // still PREPARED.
            player.seekTo(0L);
        } else {
            PlayerNotification.finalizeButtonsStatus(false);
            stopPlayback();

            playIndex++;
            // For example, with three entries and playIndex at 2, the increment gives 3 and wraps
            // to 0.
            if (playlist.size() <= playIndex || playIndex < 0) {
                playIndex = 0;
            }
            prepare();
        }

        resumePlayback();
    }

    /**
     * Steps back one entry; from index 0 it wraps to the last entry.
     */
    public void playPrevious() {
        cancelHide();
        if (playlist == null) return;
        PlayerNotification.finalizeButtonsStatus(false);
        stopPlayback();
        --playIndex;
        if(playIndex < 0) {
            playIndex = playlist.size() - 1;
        }
        prepare();

        resumePlayback();
    }

    /**
     * Entering or leaving shuffle reorders the list in memory: shuffling works on the loaded list
     * in place, while returning to mode 0 or 1 reloads the persisted order. playIndex keeps its
     * number, so it may point to a different track after the reorder.
     */
    public void toggleLoopMode() {
        retryCount = 0;
        switch (loopMode) {
            case 0:
                loopMode = 1;
                loadPlaylist();
                if(playlist != null && playIndex >= playlist.size()) playIndex = 0;
                break;
            case 1:
                loopMode = 2;
                // With no playlist the new mode 2 is set but neither persisted nor announced.
                if(playlist == null) return;
                Collections.shuffle(playlist);
                break;
            case 2:
                loopMode = 0;
                loadPlaylist();
                if(playlist != null && playIndex >= playlist.size()) playIndex = 0;
                break;
        }
        // The saved mode is read back in onCreate.
        AppPrefs.getInstance().setAudioLoopMode(loopMode);
        if(playerUi != null) {
            playerUi.notifyCompleted(loopMode);
        }
    }

    public boolean isPlayable() {
        return !stopped;
    }

    public void onPlaybackFailed() {
    }

    public void addPlayerCallback(MediaListener callback) {
        if(callback == null) return;
        if(playerUi == null) {
            playerUi = new MediaEventDispatcher();
        }
        playerUi.addListener(callback);
    }

    /**
     * Reports percent and position once per second by reposting itself. For example, 30000 ms of a
     * 120000 ms track reports 25. Ticks stop while a seek is pending.
     */
    private void updateProgress() {
        if(player == null || pendingSeek > -1L) return;
        playerUi.notifyBuffering((int) ((float)player.getCurrentPosition()/duration * 100), player.getCurrentPosition());
        // 每秒更新一次
        handler.postDelayed(progressRunnable, 1000);
    }

    private void startProgressUpdates() {
        // Creating progressRunnable only when null keeps at most one tick chain posted on the
        // handler.
        if(handler == null) return;
        if(progressRunnable == null) {
            progressRunnable = () -> updateProgress();
            handler.postDelayed(progressRunnable, 1000);
        }
    }

    /**
     * Clearing progressRunnable lets the next startProgressUpdates begin a new chain.
     */
    private void stopProgressUpdates() {
        if(handler == null) return;
        handler.removeCallbacks(progressRunnable); // 停止更新
        progressRunnable = null;
    }
    /**
     * Zero and negative values cancel any countdown; the value is still stored, and a negative one
     * makes the STATE_ENDED handler stop after the current track. A positive value starts a
     * countdown of minutes × 60000 ms ticking every second that pauses playback when it reaches 0.
     */
    private void startSleepTimer(int minutes) {
        if(handler == null) return;
        this.sleepMinutes = minutes;

        if(minutes == 0) {
            cancelSleepTimer();
        } else if (minutes < 0) {
            cancelSleepTimer();
        } else {
            if (sleepTimer != null) sleepTimer.cancel();
            (sleepTimer = new CountdownTimer(60000L * sleepMinutes, 1000L) {
                @Override public void onTick(long ms) {
                    if(playerUi != null) {
                        playerUi.notifyProgress(ms);
                    }
                    if(ms == 0) {
                        sleepMinutes = 0;
                        pausePlayback();
                    }
                }
            }).schedule();
        }
    }

    public void removePlayerCallback(MediaListener callback) {
        if(callback == null || playerUi == null) return;
        playerUi.removeListener(callback);
    }

    /**
     * Acts on playState: unfetched or unprepared tracks are loaded (and then autoplay because
     * prepare sets playWhenReady), a prepared track plays, and a completed one advances.
     */
    public void resumePlayback() {
        if (player == null) return;
        stopped = false;

        switch (playState) {
            case InitState.UN_INIT://尚未初始，开始获取
            case InitState.UN_PREPARE://尚未准备
                prepare();
                break;
            case InitState.PREPARED://已准备好
                PlayerNotification.setPlaying(true);
                retryCount = 0;
                player.play();
                startProgressUpdates();
                if (playerUi != null) {
                    playerUi.notifyStart();
                }
                break;
            case InitState.COMPLETE://已完成，播放下一首
                playNext(false);
                break;
        }

    }

    /**
     * Replaces playlist with a new list parsed from the cached JSON. Objects held elsewhere, such
     * as currentMedia, are not part of the new list.
     */
    public void loadPlaylist() {
        String audioListJson = PreviewDataCache.getInstance().getData("open_audio_files_KEY");
        playlist = GsonHelper.getInstance().fromJsonType(audioListJson, new TypeToken<List<SelectMedia>>() {}.getType());
    }

    public SelectMedia getCurrentMedia() {
        return currentMedia;
    }

    /**
     * Reloads the playlist, reshuffles it when in shuffle mode, and reports the mode to the UI.
     */
    public void initPlaylist() {
        loadPlaylist();
        AppLogger.logInfo("initLoopMode: loopMode = " + loopMode);
        if(loopMode == 2 && playlist != null) {
            Collections.shuffle(playlist);
        }
        if(playerUi != null) {
            playerUi.notifyCompleted(loopMode);
        }
    }

    /**
     * Builds the player on an OkHttp client with 15-minute connect and read timeouts, redirects
     * disabled, and the interceptor that prepareSource updates with the trial flag. The listener
     * added here drives the state changes after preparation.
     */
    public void initPlayer() {
        restorePosition = true;

        OkHttpClient.Builder clientBuilder = new OkHttpClient()
                .newBuilder()
                .connectTimeout(15, TimeUnit.MINUTES)
                .readTimeout(15, TimeUnit.MINUTES)
                ;
        // Clearing the interceptor list before adding httpInterceptor leaves it as the only
        // application interceptor on the client.
        clientBuilder.interceptors().clear();
        httpInterceptor = new MyHttpInterceptor();

        OkHttpClient client = clientBuilder.cookieJar(new CookieJarImpl())
                .followRedirects(false)
                .followSslRedirects(false)
                .addInterceptor(httpInterceptor)
                .build();

        player = new SimpleExoPlayer.Builder(getApplicationContext())
                .setMediaSourceFactory(new DefaultMediaSourceFactory(new OkHttpSource.Factory(client)))
                .build();

        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                AppLogger.logInfo("onPlaybackStateChanged: state = " + playbackState);
                switch (playbackState) {
                    /**
                    * 已准备
                    */
                    case Player.STATE_READY:
                        setPlayState(InitState.PREPARED);
                        // READY also fires after seeks and rebuffering; the duration check limits
                        // this setup to the first READY after prepare, so saved progress is
                        // restored only once per load.
                        if(duration <= 0) {
                            duration = player.getDuration();
                            playerUi.notifySaved(duration, currentTitle, currentArtist);
                            PlayerNotification.setTitles(TextUtils.isEmpty(currentTitle) ? (docDetail != null ? docDetail.title : null) : currentTitle, currentArtist);
                            restorePlaybackPosition();
                        }
                        break;
                    /**
                     * 播放结束
                     */
                    case Player.STATE_ENDED:
                        // A negative sleep setting means stop after this track: the state becomes
                        // COMPLETE and the sleep setting is cleared instead of advancing.
                        if(sleepMinutes < 0) {
                            setPlayState(InitState.COMPLETE);
                            sleepMinutes = 0;
                            if(playerUi != null) {
                                playerUi.notifyProgress(sleepMinutes);
                            }
                        } else {
                            playNext(false);
                        }
                        break;
                    case Player.STATE_IDLE:
                    case Player.STATE_BUFFERING:
                        break;
                }
            }

            // 正在播放
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                AppLogger.logInfo("onIsPlayingChanged: isPlaying = " + isPlaying);
                if(playerUi == null) return;
                if (isPlaying) {
                    playerUi.notifyStart();
                    // Passes 1 while loading and 0 once playback runs, as also done in
                    // onIsLoadingChanged.
                    playerUi.notifyPageChanged(0);
                } else {
                    // 不在播放状态 且不在加载中
                    if(!player.isLoading()) {
                        playerUi.notifyPause();
                    }
                }
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                AppLogger.logInfo("onIsLoadingChanged: isLoading = " + isLoading);
                if(playerUi == null || player == null) return;
                // Loading changes are not reported while the player holds an error, so the error
                // view is not replaced.
                if(player.getPlayerError() == null) {
                    playerUi.notifyPageChanged(isLoading ? 1 : 0);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // A lost connection is reported as code 2 whatever the error; the network events
                // in onMessageEvent clear it and prepare again.
                stopped = true;
                if(playerUi == null) return;

                if(!NetworkUtils.isNetworkAvailable(AudioPlayerService.this)) {
                    // 无网络
                    errorCode = 2;
                    playerUi.notifyErrorCode(errorCode);
                    onPlaybackFailed();
                    return;
                }

                if(error == null) return;
                if (error.getCause() instanceof UnrecognizedInputFormatException) {
                    // 无法识别的格式
                    errorCode = 0;
                } else {
                    errorCode = 3;
                }

                playerUi.notifyErrorCode(errorCode);
                onPlaybackFailed();
            }

            @Override
            public void onStaticMetadataChanged(List<Metadata> metadataList) {
                Player.Listener.super.onStaticMetadataChanged(metadataList);
                if(metadataList == null || metadataList.isEmpty()) return;
                Metadata metadata = metadataList.get(0);
                AppLogger.logInfo("getMediaTest: onStaticMetadataChanged: " + metadata.toString());
                String title = "";
                String artist = "";
                for(int i = 0; i < metadata.length(); ++i) {
                    // Stops as soon as both title and artist are non-empty.
                    if(!(title.isEmpty() || artist.isEmpty())) {
                        break;
                    }
                    String meta = metadata.get(i).toString();
                    int len = meta.length();
                    if(len > 0) {
                        // Positions are found in the lowercased text and then applied to the
                        // original so the value keeps its case.
                        String value = meta.toLowerCase();
                        int titlePos = -1;
                        int artistPos = -1;
                        if(value.contains("tpe1")) {
                            // 提取歌手信息
                            artistPos = value.indexOf("value=");
                            if(artistPos >= 0) {
                                artistPos += 6;
                            }
                        } else if(value.contains("tit2")) {
                            titlePos = value.toLowerCase().indexOf("value=");
                            if(titlePos >= 0) {
                                titlePos += 6;
                            }
                        } else {
                            artistPos = value.indexOf("artist=");
                            if(artistPos >= 0) {
                                artistPos += 7;
                            }
                            titlePos = value.indexOf("title=");
                            if(titlePos >= 0) {
                                titlePos += 6;
                            }
                        }

                        if(artistPos >= 0 && artistPos < len) {
                            artist = meta.substring(artistPos);
                        }
                        if(titlePos >= 0 && titlePos < len) {
                            // 提取标题
                            title = meta.substring(titlePos);
                        }
                    }
                }
                // An empty title keeps the title already known, but the artist is replaced even
                // when empty.
                if(!title.isEmpty()) {
                    currentTitle = title;
                }
                currentArtist = artist;
                playerUi.notifySaved(duration, title, artist);

                PlayerNotification.setTitles(TextUtils.isEmpty(title) ? (docDetail != null ? docDetail.title : null) : title, artist);
            }
        });

        player.setPlayWhenReady(true);
    }

    public void setPlayState(int newState) {
        playState = newState;
    }

    /**
     * Saves progress by the same rule as pausePlayback, then stops and rewinds the player. It
     * clears the detail and error and returns to UN_INIT, so the next prepare fetches details
     * again.
     */
    public void stopPlayback() {
        stopProgressUpdates();

        if(player == null) return;
        if(duration > 10000 && player.getCurrentPosition() < duration - 1000) {
            AudioProgressStore.saveProgress(currentMedia, player.getCurrentPosition());
        }
        PlayerNotification.setPlaying(false);
        stopped = true;
        player.stop();
        player.seekTo(0L);
        if(playerUi != null) {
            playerUi.notifyBuffering(0,0);
        }

        player.stop();
        docDetail = null;
        errorCode = -1;
        setPlayState(InitState.UN_INIT);
        if(playerUi != null) {
            playerUi.notifyStop();
        }
    }

    /**
     * Opening a track: if it is already the current one, the present state is replayed to
     * listeners, including any stored error, without restarting; otherwise playback starts from
     * its saved progress.
     */
    public void playByKey(long quqiId, long nodeId) {
        initPlaylist();
        playIndex = 0;
        retryCount = 0;

        if(player == null || playlist ==null || playlist.isEmpty()) return;
        if(currentMedia != null && currentMedia.getQuqiId() == quqiId && currentMedia.getNodeId() == nodeId) {
            MediaEventDispatcher cb = playerUi;
            // 是当前的，不需要播放
            if(cb != null) {
                cb.notifyDetail(docDetail);
                cb.notifySaved(duration, currentTitle, currentArtist);
                // Gives the UI the current percent and position; for example, 60000 ms into a
                // 240000 ms track sends 25.
                cb.notifyBuffering((int) ((float)player.getCurrentPosition()/duration * 100), player.getCurrentPosition());
                cb.notifyCompleted(loopMode);
                cb.notifyProgress(sleepMinutes);
                if(errorCode != -1) {
                    // 报错了，则停止
                    stopped = true;
                    cb.notifyError(errorCode, errorMessage);
                }
                if(player.isPlaying()) {
                    cb.notifyStart();
                }
            }
            return;
        }
        // 播放文件
        playMediaById(quqiId, nodeId);
    }

    /**
     * Runs at the first READY of a load. A saved position within the last second is discarded, so
     * the track starts at 0. For example, 199500 ms saved on a 200000 ms track deletes the record.
     * A later load, or a position already moved off 0, also deletes the record.
     */
    public void restorePlaybackPosition() {
        if(restorePosition && player.getCurrentPosition() == 0) {
            long considerPosition = AudioProgressStore.getProgress(currentMedia);
            if(considerPosition >= duration - 1000) {
                AudioProgressStore.delete(currentMedia);
            } else {
                player.seekTo(considerPosition);
            }
        } else {
            AudioProgressStore.delete(currentMedia);
        }
        restorePosition = false;
    }

    public void stopService() {
        stopSelf();
    }

    /**
     * Reads the square id and file mode for later requests and returns a new binder for each bind.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if(intent != null) {
            squareId = intent.getStringExtra("SQUARE_ID");
            fileMode = intent.getIntExtra("fileMode", 1);
        }
        return new PlayerBinder();
    }

    /**
     * Listeners, receivers and the handler are set up before initPlayer, and startForeground runs
     * first with the notification from PlayerNotification.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);

        loopMode = AppPrefs.getInstance().getAudioLoopMode();
        playerUi = new MediaEventDispatcher();

        audioReceiver = new AudioReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(PlayerNotifyKeys.actionName);
        this.registerReceiver(audioReceiver, filter);

        networkReceiver = new NetworkChangeReceiver();
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(networkReceiver, networkFilter);

        // The handler is created on the thread running onCreate, so progress and hide callbacks
        // run there.
        handler = new Handler();
        startForeground(PlayerNotifyKeys.notificationId, PlayerNotification.show(this));

        initPlayer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if(intent != null) {
            squareId = intent.getStringExtra("SQUARE_ID");
            fileMode = intent.getIntExtra("fileMode", 1);
        }
        // Returning true asks the system to call onRebind rather than onBind when clients bind
        // again.
        return true;
    }

    /**
     * Handles app-wide events on the main thread. 207 removes a deleted file, 1000001 shuts the
     * service down, 11000 and 11001 retry after a network error, 7000 to 7002 pause, resume or
     * cycle the loop mode, and 7003 replaces the request token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event){
        if(null == event) return;
        switch (event.code){
            case 207:
                TimedToken deletedFile = (TimedToken) event.payload;
                if (deletedFile == null) return;
                // The payload's start time is passed as quqiId and its parsed token as nodeId.
                if(this.delete(deletedFile.getStartTime(), NumberUtils.parseLongSafe(deletedFile.getToken()))) {
                    FloatWindow.destroyByTag(10001);
                    if(playerUi != null) {
                        playerUi.notifyReady();
                    }
                }
                break;
            case 1000001:
                if(playerUi != null) {
                    playerUi.clearListeners();
                }
                this.stopService();
                break;
            case 11000:
            case 11001:
                AppLogger.logInfo("onMessageEvent: network valid");
                // Only a no-network error is retried; a player still holding an error is prepared
                // again before resuming.
                if(errorCode == 2) {
                    errorCode = -1;
                    if(playerUi != null) {
                        playerUi.notifyErrorCode(errorCode);
                    }
                    if(player != null && player.getPlayerError() != null) {
                        player.prepare();
                    }
                    resumePlayback();
                }
                break;
            case 7000:
                pausePlayback();
                break;
            case 7001:
                resumePlayback();
                break;
            case 7002:
                toggleLoopMode();
                break;
            case 7003:
                updateToken((String) event.payload);
                break;
        }
    }

    /**
     * Removes a matching entry from a playlist of two or more and saves the list. It returns true
     * only when the playlist is null or has at most one entry, which the 207 handler uses to close
     * the floating window.
     */
    public boolean delete(long quqiId, long nodeId) {
        if(playlist != null && playlist.size() > 1) {
            SelectMedia deleteMedia = null;
            for(SelectMedia media : playlist) {
                if(media.getQuqiId() == quqiId && media.getNodeId() == nodeId) {
                    deleteMedia = media;
                    break;
                }
            }
            if(deleteMedia == null) {
                return false;
            }
            int deleteIndex = playlist.indexOf(deleteMedia);
            playlist.remove(deleteMedia);
            PreviewDataCache.getInstance().saveData("open_audio_files_KEY", GsonHelper.getInstance().toJson(playlist));
            // Deleting the playing entry steps playIndex back so playNext lands on the entry that
            // moved into its slot. For example, with [A,B,C] playing B at 1, removing B gives
            // index 0, then 1, which is C.
            if(deleteMedia == currentMedia) {
                playIndex--;
                retryCount = 0;
                playNext(true);
            } else if(deleteIndex >= 0 && deleteIndex < playIndex) {
                playIndex--;
            }
            return false;
        }
        return true;
    }

    /**
     * Sets the new token on every playlist entry and saves the list. currentMedia is updated
     * separately because it may come from an earlier load of the list.
     */
    public void updateToken(String newToken) {
        if(newToken == null || newToken.length() == 0 || playlist == null) return;
        for(SelectMedia media : playlist) {
            media.setToken(newToken);
        }
        PreviewDataCache.getInstance().saveData("open_audio_files_KEY", GsonHelper.getInstance().toJson(playlist));

        if(currentMedia != null) {
            currentMedia.setToken(newToken);
        }

    }

    /**
     * stopPlayback runs before the player is released so the current progress is saved. Dropping
     * the cached playlist ends the session, and clearing the handler drops pending progress and
     * hide callbacks.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        PlayerNotification.reset();

        cancelSleepTimer();
        stopPlayback();

        if(player != null) {
            player.release();
            player = null;
        }
        if(audioReceiver != null) {
            this.unregisterReceiver(audioReceiver);
        }
        if(networkReceiver != null) {
            this.unregisterReceiver(networkReceiver);
        }
        stopForeground(true);

        if(playerUi != null) playerUi.release();
        PreviewDataCache.getInstance().removeData("open_audio_files_KEY");

        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.onDestroy();
    }

    public void cancelSleepTimer() {
        if(sleepTimer == null) return;
        sleepTimer.cancel();
    }

    /**
     * Handles taps on the notification controls: tag 3 toggles play and pause, 1 and 2 skip back
     * or forward, and 0 opens a page for the current track.
     */
    public class AudioReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(null == intent) return;
            String action = intent.getAction();
            if(!PlayerNotifyKeys.actionName.equals(action)) return;
            int tag = intent.getIntExtra(PlayerNotifyKeys.operationExtraKey, -1);
            switch (tag){
                case 3: // 播放/暂停
                    if(player == null) return;
                    if(player.isPlaying()) {
                        pausePlayback();
                    } else {
                        resumePlayback();
                    }
                    break;
                case 1: // 上一首
                    retryCount = 0;
                    playPrevious();
                    break;
                case 2: // 下一首
                    retryCount = 0;
                    playNext(true);
                    break;
                case 0:
                    if(currentMedia == null) return;
                    SessionState.getInstance().openedFromNotification = true;

                    // 打开当前音频对应的页面
                    Class<?> targetClz = SessionState.getInstance().appInitialized && AccountManager.getInstance().hasSessionCookie() ?
                            (SessionState.getInstance().audioPageOpen ? AudioPlayerActivity.class : HomePage.class) :
                            SplashActivity.class;

                    IntentBuilder.create()
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putLong("QUQI_ID", currentMedia.getQuqiId())
                            .putLong("NODE_ID", currentMedia.getNodeId())
                            .putString("DIR_NAME", currentMedia.getTitle())
                            .putString("REQUEST_TOKEN", currentMedia.getToken())
                            .putInt("fileMode", fileMode)
                            .startActivityTo(context, targetClz);

                    break;
            }
        }
    }
}
