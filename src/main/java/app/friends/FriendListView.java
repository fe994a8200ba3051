/*
 * Callbacks that FriendListPresenter reports through; FriendListProxy implements them and passes
 * each one on to a FriendListListener unless it was released.
 */
package app.friends;

import java.util.List;
import java.util.Map;

import app.core.ProgressView;

public interface FriendListView extends ProgressView {
    void showSelection(List data, int count);

    void onTeamAdded();

    void showApplyCount(int count);

    void showLoadError(String msg);

    void showFriends(List data, int count);

    void showGroupIndex(Map data);

    void showSearchResults(List data, String keyword);
}
