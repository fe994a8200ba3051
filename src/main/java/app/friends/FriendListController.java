/*
 * Friend-list operations that FriendListPresenter implements and FriendListProxy delegates to.
 */
package app.friends;

public interface FriendListController {

    void toggleChecked(long passportId);

    void loadFriends(int orderBy, long teamId);

    void loadApplyCount();

    void addSelectedToTeam(long teamId);

    void filterFriends(String keyword);
}
