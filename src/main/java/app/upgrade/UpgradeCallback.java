/*
 * Callbacks for an upgrade flow: an offer with version details and a force flag, then download
 * lifecycle events.
 */
package app.upgrade;

public interface UpgradeCallback {
    void onUpdateAvailable(String version, String versionDesc , int displayType, String url, boolean force);
    void onStart();
    void onProgress(int progress);
    void onPause();
    void onComplete();
    void onError(String msg);
    void onDismiss();
    void onRetry();
}
