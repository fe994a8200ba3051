package app.listeners;

/**
 * Told by a share popup which share action was taken (the button or channel type).
 */
public interface ShareCallback {

    void onResult(int type);
}
