/*
 * Runs audiobook playback as a foreground Android service. It fetches a novel's chapter list, then
 * an audio URL for the chosen chapter, and plays that URL through an ExoPlayer whose media
 * requests go through a dedicated OkHttp client. A single state field records how far that setup
 * has got, and prepare and resume switch on it, so a play request restarts from the earliest step
 * still missing. Clients bind through PlayerBinder and register NovelListener callbacks, which a
 * NovelListenerManager fans out; notification broadcasts and EventBus messages drive the same
 * methods. Per-second progress ticks, a sleep countdown and saved per-chapter positions sit on top
 * of the player callbacks.
 */
package com.alranix.drivepro.pages.audioBook.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import app.audioplayer.notify.PlayerNotification;
import app.audioplayer.notify.PlayerNotifyKeys;
import app.env.NetworkUtils;
import app.env.PreviewDataCache;
import app.event.EventMessage;
import app.novel.listener.NovelListener;
import app.novel.listener.NovelListenerManager;
import app.session.AccountManager;
import app.session.SessionState;
import app.util.AppLogger;
import app.util.CountdownTimer;
import app.util.IntentBuilder;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.alranix.drivepro.SplashActivity;
import com.alranix.drivepro.broadcast.NetworkChangeReceiver;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.core.CookieJarImpl;
import com.alranix.drivepro.http.core.HttpController;
import com.alranix.drivepro.http.core.HttpTracker;
import com.alranix.drivepro.http.interceptors.MyHttpInterceptor;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.http.utils.EncryptUtils;
import com.alranix.drivepro.model.EncryptedInfo;
import com.alranix.drivepro.model.novel.Chapter;
import com.alranix.drivepro.model.novel.NovelInfo;
import com.alranix.drivepro.pages.audioBook.AudioBookPage;
import com.alranix.drivepro.pages.home.HomePage;

import datasource.OkHttpSource;

import progress.PlayProgressStore;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onCreate registers the EventBus subscriber, two broadcast receivers and the foreground
 * notification, and onDestroy undoes each of them, so a registration added to one must be mirrored
 * in the other.
 */
public class AudioBookService extends Service {
    /**
     * Set to null in onDestroy after release, which is why nearly every public entry point checks
     * it first.
     */
    private ExoPlayer player;

    public NetworkChangeReceiver networkReceiver;

    /**
     * 当前系统处于的状态
     */
    private int state = InitState.UN_INIT;

    /**
     * -1: no error, 0: unrecognized format, 2: network unavailable, 3: playback error, 4: request error with message
     */
    private int errorCode = -1;

    /**
     * Source-retention annotation used only as a holder for the int constants, so state can still
     * hold any int at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface InitState {
        public final static int UN_INIT = -2;
        public final static int UN_URL = -1;
        public final static int UN_PREPARE = 1;
        public final static int PREPARE_ING = 2;
        public final static int PREPARED = 3;
        public final static int COMPLETE = 4;
        public final static int GETTING_DATA = 0;
    }

    /**
     * Non-null exactly while a progress tick chain has been started; startProgressUpdates relies
     * on this to avoid posting a second chain.
     */
    private Runnable progressTicker;

    /**
     * Every listener notification in this class goes through this manager; created in onCreate and
     * recreated lazily by addCallback.
     */
    private NovelListenerManager playbackView;

    /**
     * -1 until a book is opened; used directly as an index into novelInfo.chapterList.
     */
    public int chapterIndex = -1;
    private Handler handler;

    /**
     * Null until the info request succeeds and cleared again when openNovel switches to another
     * book.
     */
    private NovelInfo novelInfo;
    private AudioBookService.AudioReceiver audioReceiver;

    /**
     * Minutes requested for the sleep timer; 0 means no timer, and the STATE_ENDED handler stops
     * instead of advancing when it is negative.
     */
    private int sleepMinutes = 0;
    private CountdownTimer sleepTimer;

    /**
     * Reset to 0 on every user-initiated chapter change and when resume starts playback from
     * PREPARED.
     */
    private int skipCount = 0;
    /**
     * -1 means no deferred seek; while it is above -1 updateProgress neither reports progress nor
     * reschedules itself.
     */
    private long seekTarget = -1;
    private boolean seekPending;

    private Runnable pendingTask;
    /**
     * 0 until the first STATE_READY after prepare, which resets it so the new chapter's length is
     * read exactly once.
     */
    private long duration;

    /**
     * Seeded from the chapter title in loadAudioUrl and replaced by an ID3 title when the stream's
     * metadata carries one.
     */
    private String chapterTitle;

    private String artist;

    private long lastClickTime;

    /**
     * True only from initPlayer until the first restorePosition, so only the first chapter made
     * ready after service creation seeks to its saved position.
     */
    private boolean resumePending = false;

    /**
     * Allows one call per second. Example: last accepted at 10000 ms, call at 10800 ms is rejected
     * without moving lastClickTime, call at 11100 ms is accepted; rejected calls therefore never
     * extend the window.
     */
    public boolean passesClickThrottle() {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime > 1000) {
            lastClickTime = System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each bind gets a new binder, but every binder forwards to this same service instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new PlayerBinder();
    }

    /**
     * Returning true asks Android to call onRebind rather than onBind when clients bind again
     * after all have unbound.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return true;
    }

    /**
     * Handle of the latest info or URL request; both loaders cancel it before issuing a new one,
     * so at most one of them is in flight.
     */
    private HttpTracker requestTracker;

    private long chapterPosition;

    /**
     * Set by pause, stopPlayback and every load or player error, cleared only by resume;
     * isNotPaused exposes its inverse.
     */
    private boolean paused;

    private Chapter currentChapter;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Key for saved positions and the last-played chapter in PlayProgressStore.
     */
    private long novelId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Required for onMessageEvent to receive pause, play, network and shutdown messages.
        EventBus.getDefault().register(this);
        // Created before any client binds so player callbacks always have a target.
        playbackView = new NovelListenerManager();
        audioReceiver = new AudioReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(PlayerNotifyKeys.actionName);
        registerReceiver(audioReceiver, filter);

        networkReceiver = new NetworkChangeReceiver();
        IntentFilter networkFilter = new IntentFilter();
        // Legacy connectivity broadcast; the receiver's events reach onMessageEvent as codes 11000
        // and 11001.
        networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, networkFilter);

        // The no-argument Handler binds to the calling thread's looper; onCreate runs on the main
        // thread, so progress ticks and the player callbacks share that thread.
        handler = new Handler();
        // Promotes the service to the foreground with the player notification before the player is
        // built.
        startForeground(PlayerNotifyKeys.notificationId, PlayerNotification.show(this));
        initPlayer();
    }

    /**
     * Builds the HTTP client and player and attaches the listener; also arms resumePending for the
     * first restorePosition.
     */
    public void initPlayer() {
        resumePending = true;
        // Connect and read timeouts of 15 minutes apply to every media request made through this
        // client.
        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder()
                .connectTimeout(15, TimeUnit.MINUTES)
                .readTimeout(15, TimeUnit.MINUTES);
        // Empties the interceptor list so that MyHttpInterceptor is the only application
        // interceptor on the built client.
        builder.interceptors().clear();
        // Redirects are not followed and cookies come from CookieJarImpl, so media fetches carry
        // the same session cookies as the app's API calls.
        OkHttpClient client = builder
                .cookieJar(new CookieJarImpl())
                .followRedirects(false)
                .followSslRedirects(false)
                .addInterceptor(new MyHttpInterceptor())
                .build();

        // The media source factory routes every MediaItem fetch through OkHttpSource using the
        // client above.
        player = new SimpleExoPlayer.Builder(getApplicationContext())
                .setMediaSourceFactory(new DefaultMediaSourceFactory(new OkHttpSource.Factory(client)))
                .build();
        player.addListener(new Player.Listener() {

            // Listeners receive the loading flag as notifyPositionChanged(1) or (0); it is
            // suppressed once the player holds an error so the error display is not overwritten.
            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                AppLogger.logInfo("onIsLoadingChanged: isLoading = " + isLoading);
                if (playbackView != null && player != null && player.getPlayerError() == null) {
                    playbackView.notifyPositionChanged(isLoading ? 1 : 0);
                }
            }

            /** 播放状态变化 */
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                AppLogger.logInfo("onIsPlayingChanged: isPlaying = " + isPlaying);
                if (playbackView != null) {
                    if (isPlaying) {
                        playbackView.notifyStart();
                        playbackView.notifyPositionChanged(0);
                    } else {
                        if (!player.isLoading()) {
                            playbackView.notifyPause();
                        }
                    }
                }
            }

            /** 播放状态改变结果 */
            @Override
            public void onPlaybackStateChanged(int state) {
                AppLogger.logInfo("onPlaybackStateChanged: state = " + state);
                switch (state) {
                    case Player.STATE_READY:
                        setState(InitState.PREPARED);
                        if (duration <= 0) {
                            duration = player.getDuration();
                            playbackView.notifyLinkReady(duration, chapterTitle, artist);
                            restorePosition();
                        }
                        break;
                    // With a negative sleepMinutes playback stops at the chapter end and listeners
                    // get 0; otherwise it advances, and playNext leaves playback stopped after the
                    // last chapter.
                    case Player.STATE_ENDED:
                        if (sleepMinutes < 0) {
                            setState(InitState.COMPLETE);
                            sleepMinutes = 0;
                            if (playbackView != null) {
                                playbackView.notifyBookOpened(sleepMinutes);
                            }
                        } else {
                            playNext();
                        }
                        break;
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                paused = true;
                if (playbackView == null) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(AudioBookService.this)) {
                    errorCode = 2;
                    setState(InitState.UN_PREPARE);
                    playbackView.notifyError(errorCode);
                } else {
                    if (error == null) {
                        return;
                    }
                    if (error.getCause() instanceof UnrecognizedInputFormatException) {
                        errorCode = 0;
                    } else {
                        errorCode = 3;
                    }
                    playbackView.notifyError(errorCode);
                }
            }

            @Override
            public void onStaticMetadataChanged(List metadataList) {
                Player.Listener.super.onStaticMetadataChanged(metadataList);
                if (metadataList == null || metadataList.isEmpty()) {
                    return;
                }
                Metadata metadata = (Metadata) metadataList.get(0);
                AppLogger.logInfo("getMediaTest: onStaticMetadataChanged: " + metadata.toString());
                String artist = "";
                String title = "";

                for (int i = 0; i < metadata.length(); i++) {
                    // Once both title and artist are non-empty the remaining entries are skipped;
                    // until then a later entry can overwrite an earlier match.
                    if (title.isEmpty() || artist.isEmpty()) {
                        String entryText = metadata.get(i).toString();
                        int length = entryText.length();
                        if (length > 0) {
                            entryText = entryText.toLowerCase();
                            int artistIndex = -1;
                            int titleIndex = -1;
                            boolean isID3V2_TPE1 = entryText.contains("tpe1");
                            boolean isID3V2_TIT2 = entryText.contains("tit2");
                            if (isID3V2_TPE1) {
                                artistIndex = entryText.indexOf("value=");
                                if (artistIndex >= 0) {
                                    artistIndex += 6;
                                }
                            } else if (isID3V2_TIT2) {
                                titleIndex = entryText.toLowerCase().indexOf("value=");
                                if (titleIndex >= 0) {
                                    titleIndex += 6;
                                }
                            } else {
                                artistIndex = entryText.indexOf("artist=");
                                if (artistIndex >= 0) {
                                    artistIndex += 7;
                                }
                                titleIndex = entryText.indexOf("title=");
                                if (titleIndex >= 0) {
                                    titleIndex += 6;
                                }
                            }

                            // Skips a marker that ends the text, so an empty value does not
                            // replace an earlier match.
                            if (artistIndex >= 0 && artistIndex < length) {
                                artist = metadata.get(i).toString().substring(artistIndex);
                            }

                            if (titleIndex >= 0 && titleIndex < length) {
                                title = metadata.get(i).toString().substring(titleIndex);
                            }
                        }
                    }
                }
                if (!title.isEmpty()) {
                    chapterTitle = title;
                }
                // The artist is replaced even when no artist entry was found, whereas the title
                // only changes when one was.
                AudioBookService.this.artist = artist;
                playbackView.notifyLinkReady(duration, chapterTitle, artist);
            }
        });
        player.setPlayWhenReady(true);
    }

    /** 获取小说内容信息 */
    private void loadNovelInfo() {
        AppLogger.logInfo("getData: ------getData");
        if (requestTracker != null) {
            HttpController.INSTANCE.cancelRequest(requestTracker);
        }
        setState(InitState.GETTING_DATA);
        requestTracker = RequestController.INSTANCE.getNovelInfo(
                false,
                novelId,
                new HttpCallback() {
                    @Override
                    public void onSuccess(ESResponse response, boolean refreshCaches) {
                        novelInfo = (NovelInfo) response.data;
                        setState(InitState.UN_PREPARE);
                        // An incomplete or empty response goes through onFailure with code 0 and a
                        // null message, so it is reported like a server failure.
                        if (novelInfo == null || novelInfo.baseInfo == null || novelInfo.chapterList == null || novelInfo.chapterList.isEmpty()) {
                            onFailure(0, null);
                            return;
                        }

                        // An index past the end falls back to the first chapter; with 5 chapters
                        // and a stored index of 7 playback starts at index 0.
                        if (novelInfo.chapterList.size() <= chapterIndex) {
                            chapterIndex = 0;
                        }
                        currentChapter = novelInfo.chapterList.get(chapterIndex);
                        if (playbackView != null) {
                            playbackView.notifyInfoLoaded(novelInfo);
                        }
                        PlayerNotification.setStatusText(novelInfo.baseInfo.title);
                        PlayerNotification.loadCover(AudioBookService.this, novelInfo.baseInfo.cover);
                        selectChapter();
                    }

                    @Override
                    public void onFailure(int code, String errorMessage) {
                        paused = true;
                        setState(InitState.UN_INIT);
                        errorCode = 4;
                        AudioBookService.this.errorMessage = errorMessage;
                        if (playbackView != null) {
                            if (currentChapter != null) {
                                playbackView.notifyInfoLoaded(novelInfo);
                            }
                            playbackView.notifyErrorMessage(errorMessage);
                        }
                    }

                    @Override
                    public void onException(Throwable t, String exception) {
                        setState(InitState.UN_INIT);
                        paused = true;
                        if (!NetworkUtils.isNetworkAvailable(AudioBookService.this)) {
                            errorCode = 2;
                        } else {
                            errorCode = 4;
                            errorMessage = TextUtils.isEmpty(exception) ? "获取文件信息失败" : exception;
                        }
                        if (playbackView != null) {
                            if (currentChapter != null) {
                                playbackView.notifyInfoLoaded(novelInfo);
                            }
                            if (errorCode == 4) {
                                playbackView.notifyErrorMessage(errorMessage);
                            } else {
                                playbackView.notifyError(errorCode);
                            }
                        }
                    }
                });
    }

    /**
     * Switches to chapterIndex: notifies listeners, stops the player (which leaves state UN_URL),
     * clears the stored duration and position, then requests the URL, which moves state back to
     * GETTING_DATA.
     */
    public void selectChapter() {
        if (novelInfo != null && novelInfo.chapterList != null && novelInfo.chapterList.size() > chapterIndex) {
            currentChapter = novelInfo.chapterList.get(chapterIndex);
            if (playbackView != null) {
                playbackView.notifyChapterChanged(chapterIndex, currentChapter);
            }

            setState(InitState.GETTING_DATA);
            stopPlayback();
            currentChapter.duration = 0L;
            chapterPosition = 0L;

            loadAudioUrl();
        }
    }

    /** 获取内容的播放地址 */
    private void loadAudioUrl() {
        if (novelInfo == null ||
                novelInfo.chapterList == null ||
                novelInfo.baseInfo == null ||
                novelInfo.chapterList.size() <= chapterIndex) {
            return;
        }
        if (requestTracker != null) {
            HttpController.INSTANCE.cancelRequest(requestTracker);
        }

        currentChapter = novelInfo.chapterList.get(chapterIndex);
        setState(InitState.GETTING_DATA);
        // Title and artist are reset only when a listener manager exists, so metadata from the
        // previous chapter is replaced before the new stream reports its own.
        if (playbackView != null) {
            chapterTitle = currentChapter.title;
            artist = "";
            playbackView.notifyChapterChanged(chapterIndex, currentChapter);
        }
        PlayerNotification.setTitles(novelInfo.baseInfo.title, currentChapter.title);
        requestTracker = RequestController.INSTANCE.getAudioNovelUrl(
                currentChapter.id,
                new HttpCallback() {
                    @Override
                    public void onSuccess(ESResponse response, boolean refreshCaches) {
                        EncryptedInfo info = (EncryptedInfo) response.data;
                        // With no data the state stays GETTING_DATA, in which prepare and resume
                        // do nothing until another load is started.
                        if (info == null) {
                            return;
                        }
                        currentChapter.url = info.url;
                        // Registered here and removed by EncryptUtils.delete in stopPlayback,
                        // keyed by the same URL.
                        EncryptUtils.put(info);
                        PlayProgressStore.saveLastChapter(novelId, chapterIndex);
                        setState(InitState.UN_PREPARE);
                        resume();
                    }

                    @Override
                    public void onFailure(int code, String errorMessage) {
                        paused = true;
                        setState(InitState.UN_URL);
                        errorCode = 4;
                        AudioBookService.this.errorMessage = errorMessage;
                        if (playbackView != null) {
                            if (currentChapter != null) {
                                playbackView.notifyInfoLoaded(novelInfo);
                            }
                            playbackView.notifyErrorMessage(errorMessage);
                        }
                    }

                    @Override
                    public void onException(Throwable t, String exception) {
                        setState(InitState.UN_URL);
                        paused = true;
                        if (!NetworkUtils.isNetworkAvailable(AudioBookService.this)) {
                            errorCode = 2;
                        } else {
                            errorCode = 4;
                            errorMessage = TextUtils.isEmpty(exception) ? "获取文件信息失败" : exception;
                        }
                        if (playbackView != null) {
                            if (currentChapter != null) {
                                playbackView.notifyInfoLoaded(novelInfo);
                            }
                            if (errorCode == 4) {
                                playbackView.notifyErrorMessage(errorMessage);
                            } else {
                                playbackView.notifyError(errorCode);
                            }
                        }
                    }
                });
    }

    /**
     * Message shown with errorCode 4; replayed to newly attached listeners by openNovel.
     */
    private String errorMessage;

    /**
     * For the same book with chapters loaded it either switches chapter or, for the same index,
     * replays the full status to a newly attached UI; any other book stops playback, clears the
     * info and starts loadNovelInfo.
     */
    public void openNovel(long qid, int index) {
        if (player == null) {
            return;
        }
        if (novelId == qid && novelInfo != null && novelInfo.chapterList != null && !novelInfo.chapterList.isEmpty()) {
            if (chapterIndex != index) {
                stopPlayback();
                chapterIndex = index;
                currentChapter = novelInfo.chapterList.get(index);
                loadAudioUrl();
            } else if (playbackView != null) {
                playbackView.notifyInfoLoaded(novelInfo);
                playbackView.notifyLinkReady(duration, chapterTitle, artist);
                // Percent is position over duration as a float; 30000 ms of 120000 ms gives 25.
                playbackView.notifyStateChanged((int) ((float) player.getCurrentPosition() / duration * 100), player.getCurrentPosition());
                playbackView.notifyBookOpened(sleepMinutes);
                if (errorCode != -1) {
                    paused = true;
                    playbackView.notifyErrorWithMessage(errorCode, errorMessage);
                }
                if (player.isPlaying()) {
                    playbackView.notifyStart();
                }
            }
        } else {
            stopPlayback();
            novelInfo = null;
            novelId = qid;
            chapterIndex = index;
            loadNovelInfo();
        }
    }

    /**
     * Handles notification button presses; the operation extra selects play/pause, next, previous
     * or opening the app.
     */
    public class AudioReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (!PlayerNotifyKeys.actionName.equals(action)) {
                return;
            }
            int operation = intent.getIntExtra(PlayerNotifyKeys.operationExtraKey, -1);
            switch (operation) {
                case 3:
                    // play or pause
                    if (player == null) return;

                    if (player.isPlaying()) {
                        pause();
                    } else {
                        resume();
                    }
                    break;
                case 2:
                    // next chapter
                    skipCount = 0;
                    playNext();
                    break;
                case 1:
                    // previous chapter
                    skipCount = 0;
                    playPrevious();
                    break;
                case 0:
                    // open the player page
                    if (currentChapter == null) return;
                    // The flag is set before the launch; the target is the splash screen when the
                    // app is not initialized or has no session cookie, the home page when the
                    // audiobook page is not open, and the audiobook page otherwise.
                    SessionState.getInstance().launchedFromNotification = true;
                    Class<?> cls;
                    if (!SessionState.getInstance().appInitialized || !AccountManager.getInstance().hasSessionCookie()) {
                        cls = SplashActivity.class;
                    } else if (!SessionState.getInstance().audioBookPageOpen) {
                        cls = HomePage.class;
                    } else {
                        cls = AudioBookPage.class;
                    }
                    // The book id, chapter id and chapter title travel as extras so the opened
                    // screen can show the current chapter.
                    IntentBuilder.create()
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putLong("QUQI_ID", novelId)
                            .putLong("NODE_ID", currentChapter.id)
                            .putString("DIR_NAME", currentChapter.title)
                            .startActivityTo(context, cls);
                    break;
            }
        }
    }

    /**
     * Returns null until book info has loaded, as do the two getters below.
     */
    public String getNovelTitle() {
        if (novelInfo == null || novelInfo.baseInfo == null) {
            return null;
        }
        return novelInfo.baseInfo.title;
    }

    public String getCoverUrl() {
        if (novelInfo == null || novelInfo.baseInfo == null) {
            return null;
        }
        return novelInfo.baseInfo.cover;
    }

    public String getChapterTitle() {
        if (currentChapter == null) {
            return null;
        }
        return currentChapter.title;
    }

    /**
     * stopPlayback runs before release so the current position is saved while the player still
     * exists.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        PlayerNotification.reset();
        stopPlayback();
        cancelSleepTimer();
        if (player != null) {
            player.release();
            player = null;
        }
        if (audioReceiver != null) {
            unregisterReceiver(audioReceiver);
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        stopForeground(true);
        if (playbackView != null) {
            playbackView.release();
        }
        // Drops the shared cache entry under this key along with the service.
        PreviewDataCache.getInstance().removeData("open_audio_files_KEY");

        // Removing all callbacks also discards a running progress chain and any posted
        // pendingTask.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * Stops the current chapter first, so at the last chapter playback stays stopped in UN_URL.
     * Example: with 10 chapters, index 9 returns and index 3 moves to 4.
     */
    public void playNext() {
        cancelPendingTask();
        if (novelInfo == null || novelInfo.chapterList == null) return;
        PlayerNotification.finalizeButtonsStatus(false);
        stopPlayback();
        if (chapterIndex < 0) {
            chapterIndex = 0;
        }
        if (chapterIndex >= novelInfo.chapterList.size() - 1) {
            return;
        }
        chapterIndex += 1;
        // stopPlayback left state UN_URL, so prepare starts loadAudioUrl and the following resume
        // finds GETTING_DATA and only clears paused; playback begins from the URL callback.
        prepare();
        resume();
    }

    /**
     * Same sequence as playNext in the other direction; at index 0 playback stays stopped.
     */
    public void playPrevious() {
        if (novelInfo == null || novelInfo.chapterList == null) return;
        cancelPendingTask();
        PlayerNotification.finalizeButtonsStatus(false);
        stopPlayback();
        if (chapterIndex <= 0) {
            return;
        }
        chapterIndex -= 1;
        prepare();
        resume();
    }

    public void cancelPendingTask() {
        if (handler != null && pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
    }

    public boolean isNotPaused() {
        return !paused;
    }

    /**
     * Null callbacks are ignored; the manager is recreated if it is missing.
     */
    public void addCallback(NovelListener callback) {
        if (callback == null) {
            return;
        }
        if (playbackView == null) {
            playbackView = new NovelListenerManager();
        }
        playbackView.addListener(callback);
    }

    public void removeCallback(NovelListener callback) {
        if (callback == null) {
            return;
        }
        if (playbackView != null) {
            playbackView.removeListener(callback);
        }
    }

    /**
     * Reports progress and reschedules itself every second while no seek is deferred. When the
     * chain ends here progressTicker stays set, so only stopProgressUpdates followed by
     * startProgressUpdates restarts it.
     */
    private void updateProgress() {
        if (player == null) {
            return;
        }
        if (seekTarget <= -1) {
            playbackView.notifyStateChanged((int) ((float) player.getCurrentPosition() / duration * 100), player.getCurrentPosition());
            handler.postDelayed(progressTicker, 1000);
        }
    }

    /**
     * Does nothing while a chain is already running, so repeated calls never double the tick rate.
     */
    private void startProgressUpdates() {
        if (handler == null) return;
        if (progressTicker == null) {
            progressTicker = () -> updateProgress();
            handler.postDelayed(progressTicker, 1000);
        }
    }

    private void stopProgressUpdates() {
        if (handler == null) return;
        handler.removeCallbacks(progressTicker);
        progressTicker = null;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Clears duration so the next STATE_READY reads the new length, then performs the step that
     * state is missing; PREPARE_ING, PREPARED and COMPLETE fall through with nothing to do.
     */
    public void prepare() {
        duration = 0L;
        AppLogger.logInfo("prepare: ---" + state);
        if (player == null) {
            return;
        }
        player.setPlayWhenReady(true);
        switch (state) {
            case InitState.UN_INIT:
                loadNovelInfo();
                break;
            case InitState.UN_URL:
                loadAudioUrl();
                break;
            case InitState.UN_PREPARE:
                startPlayback();
                break;
            case InitState.GETTING_DATA:
                break;
        }
    }

    /**
     * Loads the chapter URL into the player; state stays PREPARE_ING until the listener sees
     * STATE_READY and sets PREPARED.
     */
    public void startPlayback() {
        if (currentChapter == null || player == null) {
            return;
        }
        PlayerNotification.setPlaying(true);
        MediaItem mediaItem = MediaItem.fromUri(currentChapter.url);
        player.setMediaItem(mediaItem);
        player.prepare();
        setState(InitState.PREPARE_ING);

        startProgressUpdates();
    }

    /**
     * Dispatches on state: any not-yet-ready state goes through prepare, PREPARED plays directly,
     * and COMPLETE advances to the next chapter; GETTING_DATA and PREPARE_ING only clear paused.
     */
    public void resume() {
        if (player == null) {
            return;
        }
        paused = false;

        int currentState = state;
        switch (currentState) {
            case InitState.UN_INIT:
            case InitState.UN_URL:
            case InitState.UN_PREPARE:
                prepare();
                break;
            case InitState.PREPARED: {
                PlayerNotification.setPlaying(true);
                skipCount = 0;
                player.play();
                startProgressUpdates();
                if (playbackView != null) {
                    playbackView.notifyStart();
                }
                break;
            }
            case InitState.COMPLETE:
                playNext();
                break;
        }
    }

    /**
     * Saves the position only for chapters over 10 s and when not in the last second; with a
     * 600000 ms chapter at 599500 ms nothing is saved.
     */
    public void pause() {
        stopProgressUpdates();
        if (player == null) {
            return;
        }
        PlayerNotification.setPlaying(false);
        if (duration > 10 * 1000L && player.getCurrentPosition() < duration - 1 * 1000) {
            PlayProgressStore.savePosition(novelId, currentChapter.id, player.getCurrentPosition());
        }
        paused = true;
        player.pause();
        if (playbackView != null) {
            playbackView.notifyPause();
        }
    }

    /**
     * Saves the position under the same rules as pause, stops and rewinds the player, zeroes
     * listener progress, removes the chapter's encrypted entry, clears the error and sets UN_URL
     * so the next prepare re-requests the URL.
     */
    public void stopPlayback() {
        stopProgressUpdates();
        if (player == null) {
            return;
        }
        if (currentChapter != null &&
                duration > 10 * 1000L &&
                player.getCurrentPosition() < duration - 1 * 1000) {
            PlayProgressStore.savePosition(novelId, currentChapter.id, player.getCurrentPosition());
        }
        PlayerNotification.setPlaying(false);
        paused = true;
        if (player != null) {
            player.stop();
            player.seekTo(0);
        }
        if (playbackView != null) {
            playbackView.notifyStateChanged(0, 0);
        }
        if (currentChapter != null) {
            EncryptUtils.delete(currentChapter.url);
        }
        if (player != null) {
            player.stop();
        }
        errorCode = -1;
        setState(InitState.UN_URL);
        if (playbackView != null) {
            playbackView.notifyStop();
        }
    }

    /**
     * Seeks to the saved position only on the first ready event and only if the player is still at
     * 0. Example: with a 300000 ms chapter, a saved 125000 is restored while a saved 299500 is
     * treated as finished and cleared; later chapters always clear theirs.
     */
    public void restorePosition() {
        if (resumePending && player.getCurrentPosition() == 0) {
            long start = PlayProgressStore.getSavedPosition(novelId, currentChapter.id);
            if (start < duration - 1000) {
                player.seekTo(start);
            } else {
                // 已听完，清除
                PlayProgressStore.clearSavedPosition(novelId, currentChapter.id);
            }
        } else {
            PlayProgressStore.clearSavedPosition(novelId, currentChapter.id);
        }
        resumePending = false;
    }

    /**
     * Converts minutes to milliseconds with one-second ticks; 30 minutes gives 1800000 ms. Zero or
     * negative values cancel instead, and any running timer is replaced.
     */
    private void startSleepTimer(int setTime) {
        if (handler == null) return;
        sleepMinutes = setTime;
        if (sleepMinutes <= 0) {
            cancelSleepTimer();
            return;
        }
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        sleepTimer = new CountdownTimer(sleepMinutes * 60 * 1000L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (playbackView != null) {
                    playbackView.notifyBookOpened(millisUntilFinished);
                }
                // Pauses and resets the stored minutes when a tick reports no time left.
                if (millisUntilFinished == 0) {
                    sleepMinutes = 0;
                    pause();
                }
            }
        };
        sleepTimer.schedule();
    }

    /**
     * Stops the countdown but keeps the timer object and sleepMinutes unchanged.
     */
    public void cancelSleepTimer() {
        if (sleepTimer == null) {
            return;
        }
        sleepTimer.cancel();
    }

    /**
     * Delivered on the main thread, so these calls run on the same thread as the progress ticks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if (message == null) {
            return;
        }
        switch (message.code) {
            case 7000:
                // pause request
                pause();
                break;
            case 7001:
                // play request
                resume();
                break;
            case 11000:
            case 11001:
                // network state changed
                AppLogger.logInfo("onMessageEvent: network valid");
                // Only offline failures recover here; resume then repeats whichever step the
                // current state says is missing.
                if (errorCode == 2) {
                    errorCode = -1;
                    if (playbackView != null) {
                        playbackView.notifyError(-1);
                    }
                    resume();
                }
                break;
            // Listeners are cleared first so none are notified during the teardown that stopSelf
            // triggers in onDestroy.
            case 1000001:
                // shut the service down
                if (playbackView != null) {
                    playbackView.clearListeners();
                }
                stopSelf();
                break;
        }
    }

    /**
     * Client-facing control surface; next and previous are throttled to one per second here, while
     * the notification buttons call the service directly without throttling.
     */
    public class PlayerBinder extends Binder {

        public AudioBookService getService() {
            return AudioBookService.this;
        }

        public void openAudioNovel(long qid, int index) {
            openNovel(qid, index);
        }

        public void playNext() {
            if (!passesClickThrottle()) return;
            skipCount = 0;
            AudioBookService.this.playNext();
        }

        public void pause() {
            AudioBookService.this.pause();
        }

        public void playPrevious() {
            if (!passesClickThrottle()) {
                return;
            }
            skipCount = 0;
            AudioBookService.this.playPrevious();
        }

        /**
         * The guard checks the index already stored, then the new index is stored and the outer
         * selectChapter restarts loading for it.
         */
        public void selectChapter(int chapterIndex) {
            skipCount = 0;
            if (novelInfo == null || novelInfo.baseInfo == null || novelInfo.chapterList == null || novelInfo.chapterList.size() <= AudioBookService.this.chapterIndex) {
                return;
            }
            AudioBookService.this.chapterIndex = chapterIndex;
            AudioBookService.this.currentChapter = AudioBookService.this.novelInfo.chapterList.get(AudioBookService.this.chapterIndex);
            AudioBookService.this.selectChapter();
        }

        public void removeCallback(NovelListener callback) {
            AudioBookService.this.removeCallback(callback);
        }

        public void addCallback(NovelListener callback) {
            AudioBookService.this.addCallback(callback);
        }

        public void play() {
            AudioBookService.this.resume();
        }

        public long getCurrentPosition() {
            if (player == null) {
                return 0L;
            }
            return player.getCurrentPosition();
        }

        public float getPlaybackSpeed() {
            return player == null ? 1 : player.getPlaybackParameters().speed;
        }

        public long getDuration() {
            return duration;
        }

        /**
         * While seekPending is set the position is only stored, which also halts progress ticks;
         * otherwise the player seeks immediately and the stored target is cleared.
         */
        public void seekToPosition(long position, boolean seekOnEnd) {
            if (player == null) {
                return;
            }
            if (seekPending) {
                seekTarget = position;
            } else {
                seekTarget = -1;
                player.seekTo(position);
            }
        }

        public void seekTo(long position) {
            seekToPosition(position, true);
        }

        public void seekToDirect(long position) {
            seekToPosition(position, false);
        }

        public void setPlaybackSpeed(float speed) {
            if (player != null) {
                player.setPlaybackSpeed(speed);
            }
        }

        public void startSleepTimer(int minutes) {
            AudioBookService.this.startSleepTimer(minutes);
        }

        /**
         * Returns the minutes last requested, not the time remaining.
         */
        public int getSleepMinutes() {
            return AudioBookService.this.sleepMinutes;
        }
    }

    public long getNovelId() {
        return novelId;
    }

    /**
     * Ends the service, which leads to onDestroy and its full teardown.
     */
    public void stopService() {
        stopSelf();
    }
}
