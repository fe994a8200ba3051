package app.session;

import android.net.Uri;

import app.prefs.AppPrefs;

import com.alranix.drivepro.model.LogDataInfo;

/**
 * Session state definitions
 */
public class SessionState {

    private static SessionState instance;

    /**
     * isClickCountReached is true only at exactly 11. Further increments make it false again until
     * resetClickCount.
     */
    private int clickCount;
    public Uri pendingUri;
    public String pendingUrl;
    public boolean chatEnabled;
    public String title = "";
    public boolean refreshPending = false;
    public boolean reloadPending = false;
    public boolean syncPending = false;
    public boolean uploadPending = false;
    public LogDataInfo logData = new LogDataInfo();
    public boolean dialogPending = false;
    public boolean tipPending = false;
    public boolean guidePending = false;
    public boolean noticePending = false;
    public boolean bannerPending = false;
    public boolean updatePending = false;
    public boolean promptPending = false;
    /** The app went through its start (MyAppAgent / SplashActivity). */
    public boolean appInitialized = false;
    /** Set by SplashActivity; notification taps go straight to a page only when it is set. */
    public boolean splashPassed = false;
    /** A transfer notification was tapped. */
    public boolean transferNotificationTapped = false;
    /** A transfer notification opens the transfer list rather than home. */
    public boolean openTransferListOnNotification = false;
    /** HomePage exists (set in its onCreate, cleared in onDestroy). */
    public boolean homePageAlive = false;
    /** Files shared in from another app are being handled. */
    public boolean shareInProgress = false;
    /** The IM SDK was initialised by HomePage. */
    public boolean imInitialized = false;
    /** The app badge was already set for unread messages. */
    public boolean badgeHandled = false;
    public boolean badgeShown = false;
    /** The team list on HomePage reloads on its next resume. */
    public boolean needRefreshHome = false;
    /** The profile (MePage / profile web page) reloads on its next resume. */
    public boolean needRefresh = false;
    /** A document page was opened from the file list. */
    public boolean docPageOpened = false;
    /** A media preview was opened. */
    public boolean mediaPreviewOpened = false;
    /** The audio book / audio player page is open (its notification then reopens it). */
    public boolean audioBookPageOpen = false;
    public boolean audioPageOpen = false;
    /** The audio book / audio player was reopened from its notification. */
    public boolean launchedFromNotification = false;
    public boolean openedFromNotification = false;
    /** The user allowed playing video over mobile data for this session. */
    public boolean mobileDataAllowed = false;
    /** Short series playback over mobile data was allowed. */
    public boolean shortSeriesMobileDataAllowed = false;
    /** Friend chat page was entered; its messages changed. */
    public boolean friendChatEntered = false;
    public boolean friendChatMessagesUpdated = false;
    /** Group chat page was entered; its messages changed. */
    public boolean groupChatEntered = false;
    public boolean chatMessagesUpdated = false;
    /** The login page's prompt and guide were shown. */
    public boolean promptShown = false;
    public boolean guideShown = false;
    /** Session set up and synchronised after a login; cleared when a login page starts. */
    public boolean sessionInitialized = false;
    public boolean sessionSynced = false;
    /** The local log (logan) was initialised; kept across activity recreation. */
    public boolean loganInit = false;
    /**
     * App lock: lockPending is set when the app goes to the background with the lock on; on the
     * return to the foreground lockRequired and lockArmed are set so a page shows the lock screen
     * once.
     */
    public boolean lockPending = false;
    public boolean lockRequired = false;
    public boolean lockArmed = false;

    private SessionState() {
    }

    public static SessionState getInstance() {
        // Created lazily and never synchronized.
        if (instance == null) {
            instance = new SessionState();
        }

        return instance;
    }

    public void resetClickCount() {
        clickCount = 0;
    }

    public boolean isFeatureEnabled() {
        return AppPrefs.getInstance().isVideoPlayerPlatform();
    }

    public boolean isClickCountReached() {
        return clickCount == 11;
    }

    public void incrementClickCount() {
        clickCount++;
    }
}
