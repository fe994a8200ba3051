/*
 * Screen-side interface the bridge forwards to; progress calls arrive here as overlay show and
 * hide.
 */
package app.friend;

import app.core.StatusView;

import java.util.List;

public interface FriendApplyViewCallback extends StatusView {

    void showFriendApplies(List list);
    void showLoadingOverlay();
    void hideLoadingOverlay();

}
