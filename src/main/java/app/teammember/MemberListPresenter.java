/*
 * Sits between a MemberView and MemberPresenterImpl. User actions are forwarded unchanged to the
 * impl, and the impl's callbacks come back here and are relayed to the view. The view is held
 * through WeakRefHolder's ref. Each relay first checks isReleased(), so callbacks that arrive
 * after release are dropped.
 */
package app.teammember;

import app.core.WeakRefHolder;

import java.util.List;

public class MemberListPresenter extends WeakRefHolder implements MemberListCallback, MemberActions {
    private MemberPresenter presenter;

    public MemberListPresenter(MemberView view) {
        super(view);
        // Passing this as the callback is what routes the impl's results back through the relay
        // methods below.
        presenter = new MemberPresenterImpl(this);
    }

    @Override
    public void showToast(String tip) {
        if (isReleased()){
            return;
        }
        ((MemberView)ref.get()).showToast(tip);
    }

    @Override
    public void showLoading(String message) {
        if (isReleased()){
            return;
        }
        ((MemberView)ref.get()).showLoading(message);
    }

    @Override
    public void dismissLoading() {
        if (isReleased()){
            return;
        }
        ((MemberView)ref.get()).dismissLoading();
    }

    @Override
    public void onMembersChanged(List members, boolean keepFilterStatus, int checkedCount) {
        // keepFilterStatus tells the view whether every shown member is checked. checkedCount
        // counts checks across the whole list, including members hidden by a filter.
        if (isReleased()){
            return;
        }
        ((MemberView)ref.get()).showMembers(members, keepFilterStatus, checkedCount);
    }


    @Override
    public void onMemberError(String error) {
        if (isReleased()){
            return;
        }
        ((MemberView) ref.get()).showError(error);
    }

    @Override
    public void removeBlackListMembers(long teamID) {
        presenter.removeBlackListMembers(teamID);
    }

    @Override
    public void checkAll(boolean checkAll) {
        presenter.checkAll(checkAll);
    }

    @Override
    public void toggleMember(int position) {
        presenter.toggleMember(position);
    }

    @Override
    public void loadBlackList(long memberId) {
        presenter.loadBlackList(memberId);
    }

    @Override
    public void filterMembers(String text) {
        presenter.filterMembers(text);
    }

    @Override
    public void clearChecked() {
        presenter.clearChecked();
    }
}
