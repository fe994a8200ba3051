/*
 * Requests a screen sends to load its pending friend applications.
 */
package app.friend;

import app.core.Presenter;

public interface FriendApplyActions extends Presenter {

    void loadFriendApplies();

}
