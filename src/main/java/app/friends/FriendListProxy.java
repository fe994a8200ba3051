/*
 * Sits between FriendListPresenter and a screen. It holds the FriendListListener only weakly,
 * passes user actions straight to a presenter built with itself as the view, and forwards each
 * presenter callback to the listener. Every forwarding method first checks isReleased, so results
 * that arrive after the listener is collected, or after destroy is called, are silently dropped.
 */
package app.friends;

import java.util.List;
import java.util.Map;

import app.core.WeakRefHolder;

public class FriendListProxy extends WeakRefHolder implements FriendListView, FriendActions {
    /**
     * Presenter that reports back only through this proxy, never directly to the listener.
     */
    private FriendListController presenter;

    public FriendListProxy(FriendListListener listener) {
        super(listener);
        // super has already set the weak reference, so the presenter can report from its first
        // call.
        presenter = new FriendListPresenter(this);
    }

    @Override
    public void showSelection(List data, int count) {
        // Drops the call when released; otherwise the listener is read from the reference again
        // for this call.
        if (isReleased()) {
            return;
        }
        ((FriendListListener) ref.get()).showSelection(data, count);
    }

    @Override
    public void onTeamAdded() {
        if (isReleased()) {
            return;
        }
        ((FriendListListener) ref.get()).onTeamAdded();
    }

    @Override
    public void toggleChecked(long passportId) {
        // Actions need no release check; the presenter's replies come back through the checked
        // callbacks.
        presenter.toggleChecked(passportId);
    }

    @Override
    public void showApplyCount(int count) {
        if (isReleased()) {
            return;
        }
        ((FriendListListener) ref.get()).showApplyCount(count);
    }

    @Override
    public void showToast(String msg) {
        if (isReleased()) {
            return;
        }
        ((FriendListListener) ref.get()).showToast(msg);
    }

    @Override
    public void loadFriends(int orderBy, long teamId) {
        presenter.loadFriends(orderBy, teamId);
    }

    @Override
    public void loadApplyCount() {
        presenter.loadApplyCount();
    }

    @Override
    public void showLoading(String msg) {
        if (isReleased()) {
            return;
        }
        ((FriendListListener) ref.get()).showLoading(msg);
    }

    @Override
    public void showLoadError(String msg) {
        if (isReleased()) {
            return;
        }
        ((FriendListListener) ref.get()).showLoadError(msg);
    }

    @Override
    public void showFriends(List data, int count) {
        if (isReleased()) {
            return;
        }
        ((FriendListListener) ref.get()).showFriends(data, count);
    }

    @Override
    public void dismissLoading() {
        if (isReleased()) {
            return;
        }
        ((FriendListListener) ref.get()).dismissLoading();
    }

    @Override
    public void addSelectedToTeam(long teamId) {
        presenter.addSelectedToTeam(teamId);
    }

    @Override
    public void showGroupIndex(Map data) {
        if (isReleased()) {
            return;
        }
        ((FriendListListener) ref.get()).showGroupIndex(data);
    }

    @Override
    public void filterFriends(String keyword) {
        presenter.filterFriends(keyword);
    }

    @Override
    public void showSearchResults(List data, String keyword) {
        if (isReleased()) {
            return;
        }
        ((FriendListListener) ref.get()).showSearchResults(data, keyword);
    }
}
