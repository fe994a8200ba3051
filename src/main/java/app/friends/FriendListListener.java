/*
 * UI callbacks a screen implements to receive friend-list results; FriendListProxy forwards to it
 * only while it is still reachable.
 */
package app.friends;

import java.util.List;
import java.util.Map;

import app.core.StatusView;

public interface FriendListListener extends StatusView {
    void showSelection(List data, int count);

    void onTeamAdded();

    void showApplyCount(int count);

    void showLoadError(String msg);

    void showFriends(List data, int count);

    void showGroupIndex(Map data);

    void showSearchResults(List data, String keyword);
}
