/*
 * Updates the presenter pushes: progress on and off, and the loaded list.
 */
package app.friend;

import app.core.LoadingView2;

import java.util.List;

public interface FriendApplyView extends LoadingView2 {

    void hideProgress();

    void showProgress();

    void showFriendApplies(List list);

}
