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
    public String pendingText;
    public boolean pendingFlag;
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
