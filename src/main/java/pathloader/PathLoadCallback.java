package pathloader;

/**
 * Result of PathLoader.
 */
public interface PathLoadCallback {

    /**
     * @param inSpace      the folder lies in the private space (fileMode 2) or the encrypted space
     *                     (fileMode 3)
     * @param fileMode     1 for a normal folder, 2 private space, 3 encrypted space; when the
     *                     folder is not in a space, the mode given to the builder
     * @param requestToken the space token to request the folder with; when not in a space, the
     *                     token given to the builder
     */
    void onResult(boolean inSpace, int fileMode, String requestToken);
}
