/*
 * Operations that invalidate or load a share; ShareOpsImpl runs them as network requests.
 */
package app.share3;

public interface ShareOps {
    void invalidateSquare(String shareKey);

    void invalidateShare(long userId, String shareKey);

    void loadShareDetail(long userId, String shareKey);
}
