package callback;

/**
 * Result of resolving a Uri to a local path: the path, or null when it failed.
 */
public interface ResultCallback {

    void onResult(String path);
}
