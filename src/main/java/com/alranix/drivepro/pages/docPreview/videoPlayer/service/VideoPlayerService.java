/*
 * Runs a bound Android service that plays a playlist of cloud-drive videos, either as video or as
 * a separate audio track, and reports every change to the screens through a ListenerHub of
 * MediaEventListener objects. Playing an item follows a chain of steps: playCurrent builds a fresh
 * PictureDetail and calls fetchDocDetail, or fetchSquareVideo when fileMode is 5. The chain then
 * fetches a transcoded or audio URL and calls startPlayback, which may exchange the URL for an
 * encrypted one served through a local server. prepareAndPlay picks a cached local file or that
 * URL and passes it to the player after checkNetworkThen allows it. The shared state is
 * currentMedia, currentPicture, playlistIndex, playPosition and the numeric playState and
 * loadState. Player callbacks wired in setupPlayer feed position, size, duration and completion
 * back into that state.
 */
package com.alranix.drivepro.pages.docPreview.videoPlayer.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;

import app.event.EventMessage;
import app.event.FileLocator;

import app.media.callback.DeleteListener;
import app.media.callback.ListenerHub;
import app.media.callback.MediaEventListener;
import app.media.callback.PlaybackListener;

import app.bootstrap.LocalServerHolder;
import app.env.AnalyticsUtil;
import app.env.CodecUtils;
import app.env.FileUtils;
import app.env.JsonDataCache;
import app.env.NetworkUtils;
import app.env.PreviewDataCache;
import app.filetype.FileTypes;
import app.prefs.AppPrefs;
import app.session.AccountManager;
import app.session.SessionState;
import analytics.EventTracker;
import app.util.AppLogger;
import app.util.CountdownTimer;

import com.prirevio.filepicker.util.GsonHelper;
import com.google.gson.reflect.TypeToken;
import com.alranix.drivepro.R;
import com.alranix.drivepro.broadcast.NetworkChangeReceiver;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.core.HttpController;
import com.alranix.drivepro.http.core.HttpTracker;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.DocDetail;
import com.alranix.drivepro.model.EncryptedInfo;
import com.alranix.drivepro.model.GetAudioVideoUrl;
import com.alranix.drivepro.model.GetVideoUrlData;
import com.alranix.drivepro.model.PictureDetail;
import com.alranix.drivepro.model.SelectMedia;
import com.alranix.drivepro.model.VipInfo;
import com.alranix.drivepro.pages.docPreview.OpenMediaUtil;
import com.alranix.drivepro.pages.docPreview.videoPlayer.VideoProgressManager;
import com.rudderstack.android.sdk.core.RudderProperty;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.ConfirmCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayerService extends Service implements DeleteListener {
    /**
     * When true, every URL-resolving path swaps currentPicture.path for the audio URL, and the
     * end-of-item callback moves on at once instead of running the three-second countdown.
     */
    private boolean autoPlay;
    private Handler handler;
    /**
     * Fan-out hub for UI notifications, created in onCreate and again lazily in addListener; every
     * dispatch in this class is guarded against it being null.
     */
    private ListenerHub listener;
    public NetworkChangeReceiver networkReceiver;
    /**
     * Values set here: 0 after a failed setDataSource or on destroy, 1 after setDataSource or a
     * loading callback, 2 once the position moves or playback resumes, 3 by pausePlayback, 4 by a
     * stop, 5 by the end-of-item callback onRefresh.
     */
    private int playState;
    /**
     * Holds only the most recent request handle, so onDestroy cancels at most that one request;
     * earlier ones are simply overwritten.
     */
    private HttpTracker requestTracker;
    /**
     * The latest transcode-polling task; onDestroy removes only this one from the handler.
     */
    private Runnable retryRunnable;
    /**
     * Stored as given by startSleepTimer, so a negative value stays here and makes onRefresh stop
     * after the current item instead of advancing.
     */
    private int sleepMinutes;
    private CountdownTimer sleepTimer;
    /**
     * Passed to the request calls and used to pick the trial or normal URL-exchange path;
     * setTrialMode also restarts the current item.
     */
    private boolean trialMode;
    /**
     * Three-second countdown started by playNextWithCountdown before it moves on to the next item.
     */
    private CountdownTimer progressHideTimer;
    /**
     * Working detail for the item being played; its path is rewritten step by step as the video,
     * audio, encrypted or local URL is resolved, and playCurrent replaces it for every new item.
     */
    private PictureDetail currentPicture;
    /**
     * The playlist entry being played; playCurrent copies its ids and title into a new
     * currentPicture.
     */
    private SelectMedia currentMedia;
    public VideoPlayer player;
    /**
     * Raw list of SelectMedia entries loaded by initPlaylist and cast on each read; delete removes
     * entries from it in place.
     */
    private List playlist;

    /**
     * Read from the binding intent by readIntentExtras and passed to the detail, video URL and
     * audio URL requests.
     */
    public String requestToken;
    /**
     * Defaults to 1 when the intent lacks the extra; 5 switches fetchDocDetail to the square video
     * request keyed by squareId.
     */
    public int fileMode;
    public String squareId;
    /**
     * Position of currentMedia in playlist; playNext advances it before checking bounds.
     */
    private int playlistIndex = 0;

    /**
     * Set by prepareAndPlay when a cached local file is used, which makes checkNetworkThen confirm
     * without any network check.
     */
    public boolean isLocalFile = false;
    private boolean isPreparing;
    private int playMode;
    private int loadState = 0;
    /**
     * Last position reported by the player; saved as progress on destroy and on audio-mode
     * switches, and overwritten by the saved progress in onDurationChanged.
     */
    public long playPosition = 0;
    /**
     * True only while checkNetworkThen runs a confirm callback synchronously; setMobileDataAllowed
     * ignores calls during that window.
     */
    private boolean isConfirming = false;
    /**
     * -1 until the player reports a rotation; updateVideoSize swaps width and height for 90 or
     * 270.
     */
    private int videoRotation = -1;
    private int rawWidth;
    private int rawHeight;
    private int displayWidth;
    private int displayHeight;
    /**
     * Last response of the URL exchange, kept so the failure report can serialise it.
     */
    private EncryptedInfo encryptedInfo;
    /**
     * Set by the player's onReset callback and cleared by playCurrent.
     */
    private boolean isEnded = false;
    private boolean adShowing;
    private boolean castMode;
    /**
     * Sends an analytics event tagged with the failing step and message, adding the file ids, name
     * and original path only when a current item exists.
     */
    private void reportEncryptError(String step, String msg) {
        RudderProperty rudderProperty = new RudderProperty();
        if (currentPicture != null) {
            rudderProperty.putValue("quqi_id", currentPicture.quqiId)
                    .putValue("node_id", currentPicture.nodeId)
                    .putValue("file_name", currentPicture.title)
                    .putValue("origin_url", currentPicture.path);
        }
        AnalyticsUtil.getInstance().track("video_get_encrypted_msg_failed", rudderProperty.putValue("type", step)
                .putValue("err_msg", msg));
    }

    private boolean docRequestPending = false;
    /**
     * Starts at 1 and only changes when setPlaybackRate runs with a player present.
     */
    private float playbackRate = 1;

    /**
     * 0 means no known port; fetchEncryptedUrl then skips the local server, and ensureLocalServer
     * rewrites cached localhost URLs when the port changes.
     */
    private long localServerPort = 0;

    /**
     * Stores the load state and forwards it through dispatchPositionChanged; showLoading and
     * hideLoading are the UI side of the same change.
     */
    private void setLoadState(int state) {
        loadState = state;
        if (listener != null) {
            listener.dispatchPositionChanged(state);
        }
    }

    /**
     * Clears isPreparing and sends dispatchClose; used when no next item will be played
     * automatically.
     */
    private void stopLoading() {
        isPreparing = false;
        if (listener != null) {
            listener.dispatchClose();
        }
    }

    /**
     * Requests the item's details, copies them into currentPicture, syncs the cached playlist
     * entry, then chooses the play route: transcoded URL, audio URL, or the original path.
     */
    private void fetchDocDetail(boolean isFirst) {
        if (currentPicture == null || currentMedia == null) {
            return;
        }
        // Resets the detail state to 0 and shows loading before the request, so prepareAndPlay
        // keeps waiting while the request runs.
        docRequestPending = false;
        currentPicture.setGetDocState(0);
        setLoadState(1);
        showLoading();

        // Square items use their own request, which also fills previewTip and marks the detail as
        // loaded.
        if (fileMode == 5) {
            fetchSquareVideo();
        } else {
            requestTracker = RequestController.INSTANCE.getDoc(trialMode, currentMedia.getQuqiId(), currentMedia.getNodeId(), requestToken, true, new HttpCallback() {
                @Override
                public void onException(Throwable e, String message) {
                    if (currentPicture == null) {
                        return;
                    }
                    // State 2 makes a later prepareAndPlay call fetch the details again instead of
                    // playing.
                    currentPicture.isExist = false;
                    currentPicture.setGetDocState(2);
                    hideLoading();
                    showError(false, message);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (currentPicture == null) {
                        return;
                    }
                    currentPicture.isExist = false;
                    currentPicture.setGetDocState(2);
                    hideLoading();
                    showError(false, errorMsg);
                }

                @Override
                public void onSuccess(ESResponse response, boolean forPictCache) {
                    if (currentPicture == null) {
                        return;
                    }
                    DocDetail fetched = (DocDetail)response.data;
                    if (fetched == null) {
                        return;
                    }
                    // Posts event 509 carrying the file's space, parent and node ids so other
                    // parts of the app can locate it.
                    EventBus.getDefault().post(new EventMessage(509, new FileLocator(fetched.quqiId, fetched.parentId, fetched.nodeId)));
                    // The suffix is lowercased before it is stored and copied into the cached
                    // playlist entry.
                    if (fetched.suffix != null) {
                        currentPicture.suffix = fetched.suffix.toLowerCase();
                    }
                    currentPicture.chatGroupId = fetched.chatGroupId;
                    currentPicture.chatToken = fetched.chatToken;
                    currentPicture.pathToken = fetched.pathToken;
                    currentPicture.size = fetched.size;
                    currentPicture.title = fetched.title;
                    currentPicture.isCollect = fetched.isCollect;
                    currentPicture.fileType = fetched.fileType;
                    currentPicture.parentId = fetched.parentId;
                    currentPicture.isExist = true;
                    currentPicture.md5 = fetched.md5;
                    currentPicture.isVideoCanPlay = fetched.isVideoCanPlay;
                    currentPicture.screenShotUrl = fetched.screenShotUrl;
                    currentPicture.version = fetched.version;
                    currentPicture.updateTime = fetched.updateTime;
                    currentPicture.lastEditorName = fetched.lastEditorName;
                    currentPicture.previewTip = fetched.previewTip;
                    currentPicture.previewTipType = fetched.previewTipType;
                    currentPicture.newUserTrialTime = fetched.newUserTrialTime;
                    // State 1 is what lets prepareAndPlay go on to URL selection.
                    currentPicture.setGetDocState(1);

                    if (listener != null) {
                        listener.dispatchDetailLoaded(currentPicture);
                    }
                    // Updates the matching entry in the cached playlist JSON: resets its update
                    // count, sets extension and size, writes the whole list back, and stops at the
                    // first match.
                    String playlistString = PreviewDataCache.getInstance().getData("open_video_files_KEY");
                    List<SelectMedia> playlist = GsonHelper.getInstance().fromJsonType(playlistString, new TypeToken<List<SelectMedia>>(){}.getType());
                    if (currentMedia != null && playlist != null && playlist.size() > 0) {
                        for (SelectMedia media : playlist) {
                            if (media.getQuqiId() == currentMedia.getQuqiId() && media.getNodeId() == currentMedia.getNodeId()) {
                                media.setUpdateCount(0);
                                media.setExt(currentPicture.suffix);
                                media.setSize(currentPicture.size);
                                PreviewDataCache.getInstance().saveData("open_video_files_KEY", GsonHelper.getInstance().toJson(playlist));
                                break;
                            }
                        }
                    }
                    // checkCanPlay already shows any error, so only the loading indicator is
                    // cleared here.
                    if (!checkCanPlay()) {
                        hideLoading();
                        return;
                    }

                    // isVideoCanPlay 1 means a transcoded URL must be fetched; otherwise the
                    // original path is also kept as vodUrl so that leaving audio mode can restore
                    // it.
                    if (currentPicture.isVideoCanPlay == 1) {
                        fetchVideoUrl();
                    } else {
                        currentPicture.vodUrl = currentPicture.path;
                        if (listener != null) {
                            listener.dispatchPrepare();
                        }
                        if (autoPlay) {
                            // With no audio URL yet, fetchAudioUrl(true) still starts playback of
                            // the current path if the audio request fails.
                            if (TextUtils.isEmpty(currentPicture.audioUrl)) {
                                fetchAudioUrl(true);
                            } else {
                                currentPicture.path = currentPicture.audioUrl;
                                startPlayback();
                            }
                        } else {
                            startPlayback();
                        }
                    }
                }
            });
        }
    }

    /**
     * Goes through the encrypted URL exchange only when the path is non-empty and both encryption
     * preferences are on; otherwise the current path is played directly.
     */
    private void startPlayback() {
        if (currentPicture != null && currentPicture.path != null && !currentPicture.path.isEmpty()
                && AppPrefs.getInstance().isVideoSourceEncrypted()
                && AppPrefs.getInstance().isSourceEncrypted()) {
            fetchEncryptedUrl(true);
        } else {
            prepareAndPlay();
        }
    }

    /**
     * Sets load state 0 and sends dispatchResume to hide the indicator.
     */
    private void hideLoading() {
        setLoadState(0);
        if (listener != null) {
            listener.dispatchResume();
        }
    }

    private void readIntentExtras(Intent intent) {
        // A null intent leaves the previous values untouched; called on bind, rebind and unbind.
        if (intent != null) {
            squareId = intent.getStringExtra("SQUARE_ID");
            requestToken = intent.getStringExtra("REQUEST_TOKEN");
            fileMode = intent.getIntExtra("fileMode", 1);
        }
    }

    private boolean isPlayerReady() {
        return player != null;
    }

    /**
     * Exchanges currentPicture.path for a playable URL and then always ends in prepareAndPlay. A
     * failed first attempt is retried once with isFirst false, and a second failure plays the
     * unchanged path and reports the step.
     */
    private void fetchEncryptedUrl(boolean isFirst) {
        if (currentPicture == null) {
            return;
        }

        // Used only to build the cache key recorded when the response does not qualify; the
        // account type is appended as an extra parameter.
        String urlParam = CodecUtils.urlEncode(currentPicture.path)
                + "&this_param_is_only_use_in_local=" + AccountManager.getInstance().getVipType();
        requestTracker = RequestController.INSTANCE.getFileEncryptedMsg(trialMode, isFirst, currentPicture.path, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String message) {
                // The first exception retries once; the second falls back to the original path so
                // playback is not blocked.
                if (isFirst) {
                    fetchEncryptedUrl(false);
                } else {
                    prepareAndPlay();
                    reportEncryptError("交换地址接口请求异常", throwable == null ? "null" : throwable.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isFirst) {
                    fetchEncryptedUrl(false);
                } else {
                    prepareAndPlay();
                    reportEncryptError("交换地址接口失败", "code=" + errorCode + ":msg=" + errorMsg);
                }
            }

            @Override
            public void onSuccess(ESResponse response, boolean forPictCache) {
                if (currentPicture == null) {
                    return;
                }
                encryptedInfo = (EncryptedInfo)response.data;
                // The response is used only when channel type is 1, the URL is non-empty and
                // expiredTime, in seconds, is still ahead; for example 1000 seconds gives a
                // cut-off of 1,000,000 ms since the epoch.
                if (encryptedInfo != null
                        && encryptedInfo.channelType == 1
                        && (encryptedInfo.expiredTime * 1000L) > System.currentTimeMillis()
                        && encryptedInfo.url != null
                        && !encryptedInfo.url.isEmpty()) {
                    // Encrypted content with a key is served through the local server, whose
                    // makeRequestURL builds the path appended after localhost and the port.
                    if (encryptedInfo.isEncrypted && encryptedInfo.encryptedKey != null && !encryptedInfo.encryptedKey.isEmpty()) {
                        String encryptedUrl = null;

                        if (localServerPort != 0 && LocalServerHolder.getInstance().getServer() != null) {

                            AppLogger.logDebug("QLog", "onSuccess: encrypted url = " + encryptedInfo.url);
                            try {
                                encryptedUrl = "http://localhost:" + localServerPort +
                                        LocalServerHolder.getInstance().getServer().makeRequestURL(encryptedInfo.url, encryptedInfo.size, encryptedInfo.encryptedKey);
                            } catch (Exception e) {
                                AppLogger.logError(e);
                                reportEncryptError("解密服务异常", "makeRequestURL failed");
                            }
                            // If building the local URL failed, the path is left unchanged and the
                            // original URL is played.
                            if (encryptedUrl != null) {
                                currentPicture.path = encryptedUrl;
                            }
                        } else {
                            // With no port or no server, the path is left unchanged and the
                            // missing piece is reported.
                            reportEncryptError("解密服务异常", "port=" + localServerPort + ":RServerIsNull=" + (LocalServerHolder.getInstance().getServer() == null));
                        }
                    } else {
                        // Unencrypted content plays the exchanged URL directly.
                        currentPicture.path = encryptedInfo.url;
                    }
                    prepareAndPlay();
                } else {
                    if (isFirst) {
                        // Records the exchange URL in JsonDataCache before retrying, so the second
                        // attempt goes through the same recorded path.
                        JsonDataCache.getInstance().add(ApiUrl.getApiHost(
                                trialMode ? "/trialPreview/v1/downloadInfo/url/exchange" : "/preview/downloadInfo/url/exchange") + "?url=" + urlParam);
                        fetchEncryptedUrl(false);
                    } else {
                        // Second rejection: records the URL again, plays the original path and
                        // reports the serialised response.
                        JsonDataCache.getInstance().add(ApiUrl.getApiHost(
                                trialMode ? "/trialPreview/v1/downloadInfo/url/exchange" : "/preview/downloadInfo/url/exchange") + "?url=" + urlParam);
                        prepareAndPlay();
                        String errorMsg = encryptedInfo == null ? "null" : GsonHelper.getInstance().toJson(encryptedInfo);
                        reportEncryptError("不需要走加密通道", errorMsg);
                    }
                }
            }
        });
    }

    /**
     * Forwards the server's transcode waiting time through dispatchIndexChanged.
     */
    private void showWaitingTime(int time) {
        if (listener != null) {
            listener.dispatchIndexChanged(time);
        }
    }

    /**
     * Sends dispatchReload to show the loading indicator; callers set the load state themselves.
     */
    private void showLoading() {
        if (listener != null) {
            listener.dispatchReload();
        }
    }

    public void resetPlayer() {

    }

    /**
     * Does nothing until the handler exists, which onCreate ensures; 0 and negative both cancel
     * the timer, but the stored value differs.
     */
    public void startSleepTimer(int minutes) {
        if (handler == null) {
            return;
        }

        sleepMinutes = minutes;
        // Zero and negative cancel alike, but a negative value stays in sleepMinutes so onRefresh
        // stops after the current item.
        if (minutes == 0) {
            cancelSleepTimer();
        } else if (minutes < 0) {
            cancelSleepTimer();
        } else {
            if (sleepTimer != null) {
                sleepTimer.cancel();
            }
            // Counts down the whole span in one-second ticks, for example 30 minutes gives
            // 1,800,000 ms and about 1,800 ticks, each forwarded through dispatchTimeChanged.
            sleepTimer = new CountdownTimer(60000L * minutes, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (listener != null) {
                        listener.dispatchTimeChanged(millisUntilFinished);
                    }
                    // The tick reporting zero clears sleepMinutes and pauses playback.
                    if (millisUntilFinished == 0) {
                        sleepMinutes = 0;
                        pausePlayback();
                    }
                }
            };
            sleepTimer.schedule();
        }
    }

    /**
     * Attaches the given view to the player as its output; ignored before setupPlayer has run.
     */
    public void bindVideoView(View view) {
        if (player != null) {
            player.setDisplayView(view);
        }
    }

    /**
     * Switches between video and audio playback of the same item. The position is saved first so
     * onDurationChanged can restore it after the new source loads.
     */
    public void setAudioMode(boolean enable) {
        autoPlay = enable;
        if (currentPicture == null) {
            return;
        }
        if (playPosition > 0) {
            VideoProgressManager.saveProgress(currentPicture.quqiId, currentPicture.nodeId, currentPicture.version, playPosition);
        }
        if (enable) {
            // After completion (state 5) the whole item is restarted through playCurrent, which
            // resolves the audio URL because autoPlay is now set.
            if (playState == 5) {
                playCurrent();
            } else if (TextUtils.isEmpty(currentPicture.audioUrl)) {
                // Passing false means a failed audio request only hides loading and leaves the
                // current video playing.
                fetchAudioUrl(false);
            } else {
                if (player != null) {
                    // stop(false) here, unlike stop(true) elsewhere, when switching to a known
                    // audio URL.
                    player.stop(false);
                }
                currentPicture.path = currentPicture.audioUrl;
                startPlayback();
            }
        } else {
            // Leaving audio mode clears the sleep timer, then swaps back to vodUrl only if an
            // audio URL had been used.
            sleepMinutes = 0;
            cancelSleepTimer();
            if (!TextUtils.isEmpty(currentPicture.audioUrl)) {
                if (player != null) {
                    player.stop(false);
                }
                currentPicture.path = currentPicture.vodUrl;
                startPlayback();
            }
        }
    }

    public void onAudioModeSet(boolean enable) {
    }

    /**
     * Called at the end of an item outside audio mode. When a next item exists and the preference
     * allows it, a three-second countdown runs before playNext; otherwise loading stops and
     * dispatchFullscreenChanged(true) is sent.
     */
    public void playNextWithCountdown() {
        if (playlist != null && playlist.size() > playlistIndex + 1) {
            if (AppPrefs.getInstance().isAutoToNextVideo()) {
                if (progressHideTimer != null) {
                    progressHideTimer.cancel();
                }
                // 3000 ms in 1000 ms steps; each remaining time is forwarded through
                // dispatchBuffer.
                progressHideTimer = new CountdownTimer(3000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (listener != null) {
                            listener.dispatchBuffer(millisUntilFinished);
                        }
                        // On the last tick the event is tracked, but dispatchEnd and playNext run
                        // only while a listener hub exists.
                        if (millisUntilFinished == 0) {
                            EventTracker.onEvent(VideoPlayerService.this, "video_play_3s_auto");
                            if (listener != null) {
                                listener.dispatchEnd();
                                playNext();
                            }
                        }
                    }
                };
                progressHideTimer.schedule();
                if (listener != null) {
                    listener.dispatchFullscreenChanged(false);
                }
            } else {
                stopLoading();
                if (listener != null) {
                    listener.dispatchFullscreenChanged(true);
                }
            }
        } else {
            stopLoading();
            if (listener != null) {
                listener.dispatchFullscreenChanged(true);
            }
        }
    }

    /**
     * Cancels the countdown started by playNextWithCountdown, if any.
     */
    public void cancelProgressTimer() {
        if (progressHideTimer != null) {
            progressHideTimer.cancel();
        }
    }

    /**
     * A null argument or a missing hub is ignored.
     */
    public void unregisterListener(MediaEventListener listener) {
        AppLogger.logDebug("QLog", "unregisterListener: -----1");
        if (listener != null && this.listener != null) {
            this.listener.removeListener(listener);
        }
    }

    /**
     * Returns false and shows an error when the item cannot be played. A cached local file with a
     * video extension always passes. A non-video cached file fails only if previewTip is set, and
     * with no local file a non-empty previewTip fails with that tip as a non-stopping error.
     */
    public boolean checkCanPlay() {
        if (currentPicture == null) {
            return false;
        }
        String localFilePath = getLocalPath(currentPicture);
        AppLogger.logDebug("QLog", "checkCanPlay: localPath = " + localFilePath);
        if (localFilePath != null) {
            if (FileTypes.isVideoExtension(FileUtils.getExtension(localFilePath))) {
                return true;
            } else if (!TextUtils.isEmpty(currentPicture.previewTip)) {
                showError(false, getString(R.string.video_can_not_play));
                return false;
            } else {
                return true;
            }
        } else if (!TextUtils.isEmpty(currentPicture.previewTip)) {
            showError(true, currentPicture.previewTip);
            return false;
        }
        return true;
    }

    /**
     * 初始化倔强服务
     * @return 如果服务的端口发生变更，需要更新视频播放的本地地址
     */
    public boolean ensureLocalServer() {
        // Acts only when the holder has no server yet; it initialises and starts the server, and
        // returns true only if the new port differs from localServerPort.
        if (LocalServerHolder.getInstance().getServer() == null) {
            LocalServerHolder.getInstance().init();
            if (LocalServerHolder.getInstance().getServer() != null) {
                try {
                    if (!LocalServerHolder.getInstance().getServer().isRunning()) {
                        LocalServerHolder.getInstance().getServer().start();
                        long port = LocalServerHolder.getInstance().getServer().listenPort();
                        if (localServerPort != port) {
                            if (currentPicture != null && currentPicture.path != null && currentPicture.path.startsWith("http://localhost:")) {
                                // A cached localhost URL is rewritten to the new port, for example
                                // from localhost:8080 to localhost:9090, so the next setDataSource
                                // reaches the running server.
                                currentPicture.path = currentPicture.path.replace("http://localhost:" + localServerPort, "http://localhost:" + port);
                            }
                            localServerPort = port;
                            return true;
                        }
                    }
                } catch (Exception e) {
                    // A start failure is tracked and logged, and the method then returns false.
                    AnalyticsUtil.getInstance().track("init_curia_server_failed", new RudderProperty().putValue("err_msg", "server.start() exception: " + e.getMessage()));
                    AppLogger.logError(e);
                }
            }
        }
        return false;
    }

    /**
     * True while an ad is showing or casting is on; prepareAndPlay does nothing in either case.
     */
    public boolean isDisabled() {
        return adShowing || castMode;
    }

    /**
     * Set while an ad covers the player (NorlaLioView); playback does not start meanwhile.
     */
    public void setAdShowing(boolean adShowing) {
        this.adShowing = adShowing;
    }

    /**
     * Set while the video is cast to a TV; local playback does not start meanwhile.
     */
    public void setCastMode(boolean castMode) {
        this.castMode = castMode;
    }

    /**
     * Cancels only the countdown; callers reset sleepMinutes themselves.
     */
    public void cancelSleepTimer() {
        if (sleepTimer == null) {
            return;
        }
        sleepTimer.cancel();
    }

    /**
     * Alternates between 0 and 1, tracks the click, notifies through dispatchVolumeChanged and
     * persists the mode; mode 1 makes onRefresh replay the current item instead of playing the
     * next one.
     */
    public int togglePlayMode() {

        if (playMode == 0) {
            // 单曲循环
            playMode = 1;
            EventTracker.onEvent(this, "audioPlay_playback_click");
        } else {
            playMode = 0;
            EventTracker.onEvent(this, "audioPlay_orderOfPlay_click");
        }
        if (listener != null) {
            listener.dispatchVolumeChanged(playMode);
        }

        AppPrefs.getInstance().setListVideoLoopMode(playMode);
        return playMode;
    }

    /**
     * Returns a new view from the factory, independent of the current player.
     */
    public View getPlaceholderView() {
        return PlayerServiceFactory.createVideoView();
    }

    /**
     * Forwards the player's network speed to the hub.
     */
    public void onNetSpeedUpdate(long speed) {
        if (listener != null) {
            listener.dispatchNetSpeed(speed);
        }
    }

    public void updateVideoSize() {
        // When both display dimensions already equal their raw values, the display size is kept.
        // Otherwise it is recomputed, and a rotation of 90 or 270 swaps the sides: raw 1920x1080
        // at 90 becomes 1080x1920.
        if (rawWidth != -1 && rawHeight != -1) {
            if (displayWidth == rawWidth && displayHeight == rawHeight) {

            } else {
                AppLogger.logDebug("QLog", "updateSizeMsg: videoRotation = " + videoRotation);
                if (videoRotation == 90 || videoRotation == 270) {
                    displayWidth = rawHeight;
                    displayHeight = rawWidth;
                } else {
                    displayWidth = rawWidth;
                    displayHeight = rawHeight;
                }
            }
            // The size is dispatched on every call once both raw dimensions are known, even when
            // nothing changed.
            if (listener != null) {
                listener.dispatchVideoSizeChanged(displayWidth, displayHeight);
            }
        }
    }

    /**
     * Requests an audio URL for the current item and plays it on success. On any failure,
     * startPlayOnFailed decides whether the current path is played anyway (true) or loading is
     * just hidden (false).
     */
    public void fetchAudioUrl(boolean startPlayOnFailed) {
        if (currentPicture == null) {
            return;
        }
        setLoadState(1);
        showLoading();
        RequestController.INSTANCE.getVideoAudioUrl(squareId, currentPicture.quqiId, currentPicture.nodeId, currentPicture.title, requestToken, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String message) {
                if (startPlayOnFailed) {
                    startPlayback();
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (startPlayOnFailed) {
                    startPlayback();
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onSuccess(ESResponse response, boolean forPictCache) {
                GetAudioVideoUrl data = (GetAudioVideoUrl)response.data;
                // Accepted only with status 1 and a non-empty path; setting the URL state and
                // isVideoCanPlay to 1 lets prepareAndPlay use the new path.
                if (data != null && data.status == 1 && !TextUtils.isEmpty(data.path)) {
                    if (player != null) {
                        player.stop(true);
                    }
                    currentPicture.getUrlState = 1;
                    currentPicture.isVideoCanPlay = 1;
                    currentPicture.audioUrl = data.path;
                    currentPicture.path = data.path;
                    startPlayback();
                } else {
                    if (startPlayOnFailed) {
                        startPlayback();
                    } else {
                        hideLoading();
                    }
                }
            }
        });
    }

    /**
     * Sends the current duration and position through dispatchRangeChanged; skipped when there is
     * no item.
     */
    public void refreshProgress() {
        if (listener != null && currentPicture != null) {
            listener.dispatchRangeChanged(currentPicture.duration, playPosition);
        }
    }

    public int getSleepMinutes() {
        return sleepMinutes;
    }

    /**
     * Every state change goes out through dispatchRotation.
     */
    public void setPlayState(int state) {
        playState = state;
        if (listener != null) {
            listener.dispatchRotation(state);
        }
    }

    public PictureDetail getCurrentPicture() {
        return currentPicture;
    }

    /**
     * Stores the flag and immediately restarts the current item, so requests are made again with
     * the new mode.
     */
    public void setTrialMode(boolean audio) {
        trialMode = audio;
        playCurrent();
    }

    /**
     * Looks up the cached file path under the key spaceId_treeId_nodeId_version, for example
     * 7_0_42_3. It returns the path only if it names an existing regular file; otherwise a stale
     * entry is removed and null is returned.
     */
    public String getLocalPath(PictureDetail picturePreviewData) {
        if (picturePreviewData == null) {
            return null;
        }
        String localPath = PreviewDataCache.getInstance().getData(picturePreviewData.quqiId + "_" + picturePreviewData.treeId
                + "_" + picturePreviewData.nodeId + "_" + picturePreviewData.version);
        if (!TextUtils.isEmpty(localPath)) {
            if (new File(localPath).exists() && new File(localPath).isFile()) {
                return localPath;
            } else {
                PreviewDataCache.getInstance().removeData(picturePreviewData.quqiId + "_" + picturePreviewData.treeId
                        + "_" + picturePreviewData.nodeId + "_" + picturePreviewData.version);
            }
        }
        return null;
    }

    public float getPlaybackRate() {
        return playbackRate;
    }

    /**
     * Polls the square video request. States 0 and 1 retry every 2000 ms, 2 plays the returned
     * URL, and any other state shows the server tip or a default text.
     */
    public void fetchSquareVideo() {
        RequestController.INSTANCE.getSquareVideoPreview(trialMode, squareId, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String message) {
                if (currentPicture == null) {
                    return;
                }
                currentPicture.getUrlState = 1;
                hideLoading();
                showError(false, message);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (currentPicture == null) {
                    return;
                }
                currentPicture.getUrlState = 1;
                hideLoading();
                showError(false, errorMsg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean forPictCache) {
                if (currentPicture == null) {
                    return;
                }
                GetVideoUrlData data = (GetVideoUrlData)response.data;
                // Fills the preview tip and marks the detail loaded, because square items skip
                // fetchDocDetail's own request.
                currentPicture.previewTip = data.previewTip;
                currentPicture.previewTipType = data.previewTipType;
                currentPicture.setGetDocState(1);
                if (listener != null) {
                    listener.dispatchDetailLoaded(currentPicture);
                }
                if (!checkCanPlay()) {
                    hideLoading();
                    return;
                }

                // State 1 also shows the waiting time; state 0 only shows loading. Both schedule
                // another request.
                if (data.videoState == 1 || data.videoState == 0) {
                    if (data.videoState == 1) {
                        showWaitingTime(data.waitingTime);
                    } else {
                        setLoadState(1);
                        showLoading();
                    }

                    // Only the latest retry task is kept in retryRunnable, which onDestroy
                    // removes.
                    retryRunnable = new Runnable() {
                        @Override
                        public void run() {
                            fetchSquareVideo();
                        }
                    };
                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.postDelayed(retryRunnable, 2000L);
                } else {
                    currentPicture.getUrlState = 1;
                    if (data.videoState == 2) {
                        EventTracker.onEvent(VideoPlayerService.this, "playback_transcoding_success");
                        currentPicture.isVideoCanPlay = 1;
                        currentPicture.vodUrl = data.videoUrl;
                        currentPicture.path = data.videoUrl;
                        if (listener != null) {
                            listener.dispatchPrepare();
                        }
                        if (autoPlay) {
                            if (TextUtils.isEmpty(currentPicture.audioUrl)) {
                                fetchAudioUrl(true);
                            } else {
                                currentPicture.path = currentPicture.audioUrl;
                                startPlayback();
                            }
                        } else {
                            startPlayback();
                        }
                    } else {
                        // An empty server tip falls back to a fixed default message.
                        String tips = TextUtils.isEmpty(data.videoPlayTips) ? "转码失败": data.videoPlayTips;
                        showError(false, tips);
                        hideLoading();
                    }
                }
            }
        });
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getLoadState() {
        return loadState;
    }

    public int getPlayState() {
        return playState;
    }

    /**
     * Polls the transcoded video URL like fetchSquareVideo. Setting the URL state to 0 makes
     * prepareAndPlay keep showing loading until the request completes.
     */
    public void fetchVideoUrl() {
        currentPicture.getUrlState = 0;
        requestTracker = RequestController.INSTANCE.getVideoUrl(currentPicture.quqiId, currentPicture.nodeId, requestToken, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String message) {
                if (currentPicture == null) {
                    return;
                }
                currentPicture.getUrlState = 1;
                hideLoading();
                showError(false, message);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (currentPicture == null) {
                    return;
                }
                currentPicture.getUrlState = 1;
                hideLoading();
                // Unlike the exception branch, a failure passes the server error code through
                // notifyError.
                notifyError(errorCode, false, errorMsg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean forPictCache) {
                if (currentPicture == null) {
                    return;
                }
                GetVideoUrlData data = (GetVideoUrlData)response.data;
                // States 0 and 1 mean not ready: wait 2000 ms and ask again, showing the waiting
                // time for state 1.
                if (data.videoState == 1 || data.videoState == 0) {
                    if (data.videoState == 1) {
                        showWaitingTime(data.waitingTime);
                    } else {
                        setLoadState(1);
                        showLoading();
                    }
                    retryRunnable = new Runnable() {
                        @Override
                        public void run() {
                            fetchVideoUrl();
                        }
                    };
                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.postDelayed(retryRunnable, 2000L);
                } else {
                    currentPicture.getUrlState = 1;
                    // State 2: the URL is kept as vodUrl and path, and the audio URL is preferred
                    // when autoPlay is set.
                    if (data.videoState == 2) {
                        EventTracker.onEvent(VideoPlayerService.this, "playback_transcoding_success");
                        currentPicture.isVideoCanPlay = 1;
                        currentPicture.vodUrl = data.videoUrl;
                        currentPicture.path = data.videoUrl;
                        if (listener != null) {
                            listener.dispatchPrepare();
                        }
                        if (autoPlay) {
                            if (TextUtils.isEmpty(currentPicture.audioUrl)) {
                                fetchAudioUrl(true);
                            } else {
                                currentPicture.path = currentPicture.audioUrl;
                                startPlayback();
                            }
                        } else {
                            startPlayback();
                        }
                    } else {
                        // Any other state is final; the server tip, or a default, is shown as an
                        // error.
                        String tips = TextUtils.isEmpty(data.videoPlayTips) ? "转码失败": data.videoPlayTips;
                        showError(false, tips);
                        hideLoading();
                    }
                }
            }
        });
    }

    /**
     * Null before setupPlayer has created a player.
     */
    public View getVideoView() {
        View view = null;
        if (player != null) {
            view = player.getVideoView();
        }
        return view;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    /**
     * Loads the playlist and finds the requested item. The first bind starts playback, and later
     * binds resend the current detail, range and start state to the new listeners.
     */
    public void initPlaylist(boolean trialMode, long quqiId, long nodeId) {
        this.trialMode = trialMode;
        playlist = OpenMediaUtil.loadVideoFiles();
        this.playlistIndex = 0;
        String title = "";
        // Counts up until the ids match; with no match playlistIndex ends equal to the list size,
        // so the later size check skips starting playback.
        for (Object item : playlist) {
            SelectMedia media = (SelectMedia) item;
            if (media.getQuqiId() == quqiId && media.getNodeId() == nodeId) {
                title = media.getTitle();
                break;
            } else {
                this.playlistIndex ++;
            }
        }
        // The existing detail is kept when the same item is requested again, so a rebind does not
        // lose resolved URLs.
        if (currentPicture == null || currentPicture.quqiId != quqiId || currentPicture.nodeId != nodeId) {
            currentPicture = new PictureDetail(quqiId, nodeId, title);
        }
        AppLogger.logDebug("QLog", "init: ------1");
        // Without a player or with an empty list nothing is started; the detail object above is
        // still prepared.
        if (!isPlayerReady() || playlist == null || playlist.size() == 0) {
            return;
        }
        AppLogger.logDebug("QLog", "init: ------2");
        if (playlistIndex < 0) {
            playlistIndex = 0;
        }
        // currentMedia is null only before the first start, so later calls take the resync branch
        // instead of restarting playback.
        if (currentMedia == null && playlist != null && playlist.size() > playlistIndex) {
            currentMedia = (SelectMedia) playlist.get(playlistIndex);
            playCurrent();
        } else {
            if (listener != null) {
                listener.dispatchDetailLoaded(currentPicture);
                if (player != null) {
                    listener.dispatchRangeChanged(player.getDuration(), playPosition);
                    // dispatchStart is sent only if the player was in state 2.
                    if (playState == 2) {
                        listener.dispatchStart();
                    }
                }
            }
        }
    }

    /**
     * Creates the player and maps its callbacks onto this service's state; it must run before any
     * play call, which is why onCreate calls it last.
     */
    public void setupPlayer() {
        player = PlayerServiceFactory.createPlayer();
        player.initialize(this, new PlaybackListener() {
            @Override
            public void onPageSelected(int rotation) {
                // Stores the rotation used by updateVideoSize.
                videoRotation = rotation;
            }

            @Override
            public void onRefresh() {
                hideLoading();
                if (currentPicture != null) {
                    playPosition = currentPicture.duration;
                    if (currentMedia != null) {
                        VideoProgressManager.delete(currentMedia.getQuqiId(), currentMedia.getNodeId(),currentPicture.version);
                    }
                }
                refreshProgress();
                setPlayState(5);
                if (isAutoPlay()) {
                    // A negative value means stop after this item, so it is reset to 0 and
                    // broadcast with nothing else played.
                    if (sleepMinutes < 0) {
                        sleepMinutes = 0;
                        if (listener != null) {
                            listener.dispatchTimeChanged(sleepMinutes);
                        }
                        return;
                    } else {
                        if (listener != null) {
                            listener.dispatchEnd();
                        }
                        // Play mode 1 replays the same item; any other mode advances.
                        if (playMode == 1) {
                            playCurrent();
                        } else {
                            playNext();
                        }
                    }
                } else {
                    playNextWithCountdown();
                }
            }

            @Override
            public void onDetailsReady(String message, String platform, String errMsg) {
                hideLoading();
                showError(false, message);
                Map<String, String> attrs = new HashMap<>();
                attrs.put("platform", platform);
                attrs.put("errMsg", errMsg == null ? "未返回错误信息" : errMsg);
                EventTracker.onEventWithAttributes(VideoPlayerService.this, "video_play_error", attrs);
                if (currentPicture != null) {
                    AnalyticsUtil.getInstance().track("video_play_err_msg_from_player", new RudderProperty()
                            .putValue("platform", platform)
                            .putValue("quqi_id", currentPicture.quqiId)
                            .putValue("node_id", currentPicture.nodeId)
                            .putValue("file_name", currentPicture.title)
                            .putValue("err_msg", errMsg == null ? "未返回错误信息" : errMsg));
                }
            }

            @Override
            public void onPositionChanged(long position) {
                AppLogger.logDebug("QLog", "videoProgress: ---------4");
                // Only real changes are handled; the first moving position also switches the state
                // to 2.
                if (playPosition != position) {
                    playPosition = position;
                    refreshProgress();
                    if (playState != 2) {
                        setPlayState(2);
                    }
                }
            }

            @Override
            public void onSizeChanged(int width, int height) {
                // Stores the raw size and lets updateVideoSize derive the displayed size.
                rawWidth = width;
                rawHeight = height;
                updateVideoSize();
            }

            @Override
            public void onNetSpeedChanged(long speed) {
                onNetSpeedUpdate(speed);
            }

            @Override
            public void onVisibilityChanged(boolean isVisible) {
                // Hides loading on any change; only a visible change sets state 2.
                hideLoading();
                if (isVisible) {
                    setPlayState(2);
                }
            }

            @Override
            public void onReset() {
                // Marks the item ended and sends dispatchEnd then dispatchPlay.
                isEnded = true;
                if (listener != null) {
                    listener.dispatchEnd();
                    listener.dispatchPlay();
                }
            }

            @Override
            public void onDurationChanged(long duration) {
                currentPicture.duration = duration;
                if (currentMedia != null) {
                    playPosition = VideoProgressManager.getProgress(currentMedia.getQuqiId(), currentMedia.getNodeId(), currentPicture.version);
                }
                if (playPosition < currentPicture.duration - 5) {
                    player.seekTo(playPosition);
                } else {
                    playPosition = 0;
                    if (currentMedia != null) {
                        VideoProgressManager.delete(currentMedia.getQuqiId(), currentMedia.getNodeId(),currentPicture.version);
                    }
                }
                refreshProgress();
            }

            @Override
            public void onLoadingChanged(boolean isShow) {
                // Loading true gives load state 1, false gives 4; the play state becomes 1 either
                // way.
                setLoadState(isShow ? 1 : 4);
                showLoading();
                setPlayState(1);
            }
        });
    }

    public boolean isEnded() {
        return isEnded;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public void delete(long quqiId, long nodeId) {
        if (playlist != null && playlist.size() > 1) {
            playlist.remove(playlistIndex);
            if (playlistIndex >= playlist.size()) {
                playlistIndex --;
            }
            playlistIndex --;
            playNext();
        } else {
            if (listener != null) {
                listener.dispatchPrepareRelease();
            }
        }
    }

    public boolean isPlaying() {
        // Requires the player to report playing and the state to be 1 or 2, so a paused or ended
        // player counts as not playing.
        if (player != null) {
            return player.isPlaying() && (playState == 1 || playState == 2);
        }
        return false;
    }

    public void onPlayerStop() {

    }

    public void playNext() {
        // The index is advanced before the bounds check, so at the end it stays past the last item
        // while the toast says it is the last one.
        playlistIndex++;
        SelectMedia media = null;
        if (playlist != null && playlist.size() > playlistIndex) {
            media = (SelectMedia) playlist.get(playlistIndex);
        }
        if (media == null) {
            showToast("已经是最后一个了");
        } else {
            if (player != null) {
                player.stop(true);
            }
            currentMedia = media;
            playCurrent();
        }
    }

    public void pausePlayback() {
        // State 3 is set only when a player exists, while dispatchPause is sent regardless.
        if (player != null) {
            player.pause();
            setPlayState(3);
        }
        if (listener != null) {
            listener.dispatchPause();
        }
    }

    /**
     * Starts the current entry from scratch. It stops the player, clears duration and position,
     * replaces currentPicture with a new detail from currentMedia, and restarts the resolution
     * chain through fetchDocDetail.
     */
    public void playCurrent() {
        if (currentMedia == null) {
            return;
        }
        isEnded = false;
        if (isPreparing) {
            resetPlayer();
        }
        if (listener != null) {
            listener.dispatchMediaSelected(playlistIndex, currentMedia);
        }
        if (player != null) {
            player.stop(true);
        }
        // State 5 is kept, so code checking for completion still sees it while the next item
        // loads.
        if (playState != 5) {
            setPlayState(4);
        }
        if (currentPicture != null) {
            currentPicture.duration = 0;
        }
        playPosition = 0;
        refreshProgress();
        currentPicture = new PictureDetail(currentMedia.getQuqiId(), currentMedia.getNodeId(), currentMedia.getTitle());
        fetchDocDetail(false);
    }

    /**
     * Tracks the play with the account type as label, then makes the given entry current and
     * starts it.
     */
    public void playMedia(int index, SelectMedia media) {
        EventTracker.onEventWithLabel(this, "video_play", "" + AccountManager.getInstance().getVipType());
        currentMedia = media;
        playlistIndex = index;
        playCurrent();
    }

    /**
     * A null listener is ignored; the hub is created on demand.
     */
    public void addListener(MediaEventListener listener) {
        if (listener == null) {
            return;
        }
        if (this.listener == null) {
            this.listener = new ListenerHub();
        }
        this.listener.addListener(listener);
    }

    /**
     * The player resumes only after checkNetworkThen confirms, but dispatchStart is sent straight
     * away, even when no player exists.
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
                public void onCancel(boolean nextTimeTip) {

                }
            });
        }
        if (listener != null) {
            listener.dispatchStart();
        }
    }

    /**
     * Ignored before setupPlayer has created a player.
     */
    public void seekTo(long time) {
        if (player != null) {
            player.seekTo(time);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        readIntentExtras(intent);
        return new ServiceBinder();
    }

    /**
     * Gives bound clients direct access to this service instance.
     */
    public class ServiceBinder extends Binder {
        public VideoPlayerService getService() {
            return VideoPlayerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        this.listener = new ListenerHub();
        this.playMode = AppPrefs.getInstance().getListVideoLoopMode();
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
        LocalServerHolder.getInstance().init();
        if (LocalServerHolder.getInstance().getServer() != null) {
            try {
                if (!LocalServerHolder.getInstance().getServer().isRunning()) {
                    LocalServerHolder.getInstance().getServer().start();
                }
                // The port is read even when the server was already running, so fetchEncryptedUrl
                // can build localhost URLs.
                localServerPort = LocalServerHolder.getInstance().getServer().listenPort();
            } catch (Exception e) {
                AnalyticsUtil.getInstance().track("init_curia_server_failed", new RudderProperty().putValue("err_msg", "server.start() exception: " + e.getMessage()));
                AppLogger.logError(e);
            }
        }
        if (handler == null) {
            handler = new Handler();
        }
        setupPlayer();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (handler != null && retryRunnable != null) {
            handler.removeCallbacks(retryRunnable);
        }
        if (requestTracker != null) {
            HttpController.INSTANCE.cancelRequest(requestTracker);
        }
        if (progressHideTimer != null) {
            progressHideTimer.cancel();
        }
        cancelSleepTimer();
        if (player != null) {
            // Progress is saved only for media longer than 10 units and not at the end; for
            // duration 600, position 300 is saved but 600 fails 600 < 599.
            if (currentPicture != null && player.getDuration() > 10 && playPosition < player.getDuration() - 1) {
                VideoProgressManager.saveProgress(currentPicture.quqiId, currentPicture.nodeId, currentPicture.version,
                    playPosition);
            }
            player.destroy();
            playState = 0;
            if (currentPicture != null) {
                // Clears the path and position so nothing stale remains after destroy.
                currentPicture.path = "";
                playPosition = 0;
            }
        }

        if (listener != null) {
            listener.dispatchDestroy();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event == null) {
            return;
        }
        switch (event.code) {
            case 11001:
                // Event 11001 acts only while mobile data is not allowed and the player is in
                // state 1 or 2. It pauses the player, or marks a non-playing one as 4, then asks
                // again through checkNetworkThen.
                if (SessionState.getInstance().mobileDataAllowed) {
                    return;
                }
                if (!isPlayerReady()) {
                    return;
                }
                if (playState == 1 || playState == 2) {
                    if (player != null && player.isPlaying()) {
                        player.pause();
                        setPlayState(3);
                    } else {
                        setPlayState(4);
                    }
                    if (listener != null) {
                        listener.dispatchPause();
                    }
                    checkNetworkThen(new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // After confirmation, states 4 or 5 reload the source through replay,
                            // while state 3 simply resumes.
                            if (playState == 4
                                    || playState == 5) {
                                replay();
                            } else if (playState == 3) {
                                if (player != null) {
                                    player.resume();
                                }
                                setPlayState(2);
                            }
                        }

                        @Override
                        public void onCancel(boolean nextTimeTip) {

                        }
                    });
                }
                break;
            case 2009:
                // Event 2009 carries a VipInfo and is ignored in trial mode unless the account
                // type is 4; a refresh flag restarts the current item so new URLs are fetched.
                if (trialMode && AccountManager.getInstance().getVipType() != 4) {
                    return;
                }
                VipInfo vipInfo = (VipInfo) event.payload;
                if (vipInfo != null && vipInfo.isNeedRefreshUrl()) {
                    playCurrent();
                }
                break;
        }
    }

    @Override
    public void onRebind(Intent intent) {
        // Called for later binds because onUnbind returns true, and reads the new intent's extras
        // as onBind does.
        super.onRebind(intent);
        readIntentExtras(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        readIntentExtras(intent);
        return true;
    }

    public void setMobileDataAllowed(boolean allowed) {
        // Changes made while a confirm callback runs synchronously are ignored.
        if (isConfirming) {
            return;
        }
        SessionState.getInstance().mobileDataAllowed = allowed;
    }

    public void setPlaybackRate(float rate) {
        // The rate is stored only when a player exists, so getPlaybackRate keeps the old value
        // otherwise.
        if (player != null) {
            playbackRate = rate;
            player.setRate(rate);
        }
    }

    /**
     * Forwards the code, stop flag and message through dispatchStatus.
     */
    public void notifyError(int errorCode, boolean noStop, String errorMsg) {
        if (listener != null) {
            listener.dispatchStatus(errorCode, noStop, errorMsg);
        }
    }

    /**
     * Shorthand for notifyError with code 0.
     */
    public void showError(boolean noStop, String errorMsg) {
        notifyError(0, noStop, errorMsg);
    }

    public void stopService() {
        stopSelf();
    }

    /**
     * Runs the callback's confirm branch when playback may use the network. Local files confirm at
     * once. With no network a toast is shown and neither branch runs. On network type 2 without
     * permission, the hub is asked to confirm and the answer is stored first.
     */
    public void checkNetworkThen(ConfirmCallback callback) {
        if (isLocalFile && callback != null) {
            isConfirming = true;
            callback.onConfirm();
            isConfirming = false;
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.network_error_msg));
            return;
        }

        if (!SessionState.getInstance().mobileDataAllowed
                && NetworkUtils.getNetworkType(this) == 2) {
            if (listener != null) {
                // The wrapper records the choice through setMobileDataAllowed before passing it on
                // to the caller's callback.
                listener.dispatchEvent(new ConfirmCallback() {
                    @Override
                    public void onCancel(boolean nextTimeTip) {
                        setMobileDataAllowed(false);
                        if (callback != null) {
                            callback.onCancel(nextTimeTip);
                        }
                    }

                    @Override
                    public void onConfirm() {
                        setMobileDataAllowed(true);
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                });
            }
        } else {
            if (callback != null) {
                // isConfirming is held around the synchronous confirm so setMobileDataAllowed
                // calls made inside it are dropped.
                isConfirming = true;
                callback.onConfirm();
                isConfirming = false;
            }
        }
    }

    /**
     * Messages reach the screen through dispatchTitleChanged.
     */
    public void showToast(String msg) {
        if (listener != null) {
            listener.dispatchTitleChanged(msg);
        }
    }

    /**
     * Reloads the current source through prepareAndPlay without fetching the details again.
     */
    public void replay() {
        prepareAndPlay();
    }

    /**
     * Chooses the source and hands it to the player. A cached local video wins. Otherwise the
     * detail state and URL state decide whether to play, wait, fetch the URL or fetch the details
     * again.
     */
    public void prepareAndPlay() {
        hideLoading();
        if (currentPicture == null) {
            return;
        }

        // With no player, or while an ad or casting is active, nothing happens.
        if (isPlayerReady()
                && !isDisabled()) {
            isLocalFile = false;
            String localPath = getLocalPath(currentPicture);
            if (localPath != null) {
                String suffix = FileUtils.getExtension(localPath);
                if (FileTypes.isVideoExtension(suffix)) {
                    if (new File(localPath).exists() && new File(localPath).isFile()) {
                        try {
                            // The local path is URL-decoded; if decoding fails the raw path is
                            // kept.
                            localPath = URLDecoder.decode(localPath, "UTF-8");
                        } catch (Exception e) {

                        }
                        isLocalFile = true;
                    } else {
                        localPath = null;
                    }
                } else {
                    // 本地文件无法播放
                    localPath = null;
                }
            }
            String netPlayUrl = null;
            if (localPath == null) {
                // Without a network a remote item cannot start; isAutoGetUrl is cleared and a
                // toast is shown.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    hideLoading();
                    showToast(getString(R.string.network_error_msg));
                    currentPicture.isAutoGetUrl = false;
                    return;
                } else {
                    if (currentPicture.getGetDocState() == 1) {
                        // A detail that says the file cannot play, or that has a preview tip,
                        // stops here with a non-stopping error and state 0.
                        if (currentPicture.isVideoCanPlay != 1
                                || !TextUtils.isEmpty(currentPicture.previewTip)) {
                            showError(true, currentPicture.previewTip);
                            setPlayState(0);
                            return;
                        }
                        // -1, or any value other than 0 and 1, starts the URL fetch, 1 uses the
                        // resolved path, and 0 means a fetch is running, so only loading is shown.
                        if (currentPicture.getUrlState == -1) {
                            setLoadState(1);
                            showLoading();
                            fetchVideoUrl();
                            return;
                        } else if (currentPicture.getUrlState == 1) {
                            netPlayUrl = currentPicture.path;
                        } else {
                            setLoadState(1);
                            showLoading();
                            return;
                        }
                    } else if (currentPicture.getGetDocState() == 0) {
                        // Detail state 0 means the detail request is still running, so only the
                        // loading indicator is shown.
                        setLoadState(1);
                        showLoading();
                        return;
                    } else if (currentPicture.getGetDocState() == 2) {
                        // After a failed detail request, the request is made again and
                        // isAutoGetUrl is set.
                        currentPicture.isAutoGetUrl = true;
                        fetchDocDetail(false);
                        return;
                    }
                }
            }

            final String url = localPath == null ? netPlayUrl : localPath;
            checkNetworkThen(new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    if (player != null) {
                        // setDataSource reports success; on failure state 0 and a retry message
                        // are dispatched.
                        if (player.setDataSource(url)) {
                            setPlayState(1);
                            // Load state 3 follows a successful setDataSource call.
                            setLoadState(3);
                        } else {
                            setPlayState(0);
                            if (listener != null) {
                                listener.dispatchStatus(0, false, "播放失败，请重试");
                            }
                        }
                    }
                }

                @Override
                public void onCancel(boolean nextTimeTip) {
                    hideLoading();
                }
            });
        }
    }

    /**
     * The flag is passed straight to the player's stop; state 4 is set only when a player exists,
     * but dispatchStop is always sent.
     */
    public void stopPlayer(boolean stopNetReceiver) {
        if (player != null) {
            player.stop(stopNetReceiver);
            setPlayState(4);
        }
        if (listener != null) {
            listener.dispatchStop();
        }
    }
}
