/*
 * Actions the share screen calls on its presenter; SharePresenter implements them by delegating to
 * ShareOps.
 */
package app.share3;

import app.core.Presenter;

public interface ShareOpsView extends Presenter {
    void invalidateSquare(String shareKey);

    void invalidateShare(long userId, String shareKey);

    void loadShareDetail(long userId, String shareKey);
}
