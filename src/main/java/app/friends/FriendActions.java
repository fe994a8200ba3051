/*
 * Friend-list operations, combined with Presenter, that FriendListProxy implements by forwarding
 * each one to its controller.
 */
package app.friends;

import app.core.Presenter;

public interface FriendActions extends Presenter {
    void toggleChecked(long passportId);

    void loadFriends(int orderBy, long teamId);

    void loadApplyCount();

    void addSelectedToTeam(long teamId);

    void filterFriends(String keyword);
}
