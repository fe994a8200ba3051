/*
 * Contract the bridge calls to start loading friend applications.
 */
package app.friend;

public interface FriendApplyPresenter {

    void loadFriendApplies();

}
