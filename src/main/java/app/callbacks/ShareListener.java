/*
 * Callback with a share outcome: success and exist flags, team id, two paths.
 */
package app.callbacks;

public interface ShareListener {
    void onShared(boolean success, boolean isExist, long teamId, String path, String path2);
}
