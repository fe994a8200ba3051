/*
 * Sits between a friend-application screen and its presenter. The screen's load request is
 * forwarded to a presenter built in the constructor, and the presenter's view calls come back
 * through this object to the held FriendApplyViewCallback; each of those calls is skipped while
 * isReleased() reports true.
 */
package app.friend;

import app.core.WeakRefHolder;

import java.util.List;

public class FriendApplyBridge extends WeakRefHolder<FriendApplyViewCallback> implements FriendApplyView, FriendApplyActions {

    private FriendApplyPresenter presenter;

    public FriendApplyBridge(FriendApplyViewCallback ref) {
        super(ref);
        // Passing this rather than the callback makes each presenter update go through the release
        // checks below.
        presenter = new FriendApplyPresenterImpl(this);
    }


    @Override
    public void showToast(String msg) {
        if (isReleased()) {
            return;
        }
        ref.get().showToast(msg);
    }


    @Override
    public void hideProgress() {
        if (isReleased()) {
            return;
        }
        ref.get().hideLoadingOverlay();
    }

    @Override
    public void showProgress() {
        if (isReleased()) {
            return;
        }
        ref.get().showLoadingOverlay();
    }

    @Override
    public void showFriendApplies(List list) {
        if (isReleased()) {
            return;
        }
        ref.get().showFriendApplies(list);
    }

    @Override
    public void loadFriendApplies() {
        presenter.loadFriendApplies();
    }


}
