/*
 * Sits between the member screen and MemberPresenterImpl, implementing the interface on each side.
 * Calls from the screen (load, search, toggle, clear, delete, rename) go straight to a presenter
 * that this class creates with itself as the presenter's view. Results from the presenter are cast
 * to MemberView through the inherited ref and forwarded to it, and each one returns early when
 * isReleased() is true. The presenter therefore never holds the screen directly.
 */
package app.team;

import com.alranix.drivepro.model.TeamMember;

import java.util.List;
import java.util.Map;

import app.core.WeakRefHolder;

public class MemberListDelegate extends WeakRefHolder implements MemberListView, MemberPresenterBridge {

    private MemberPresenter presenter;

    public MemberListDelegate(MemberView weakRef) {
        super(weakRef);
        // The presenter receives this delegate rather than the screen, so every result it reports
        // passes through the release check.
        this.presenter = new MemberPresenterImpl(this);
    }

    @Override
    public void showMembers(List<TeamMember.Member> list, int checkedCount) {
        // A result that arrives after release, such as a late network reply, is dropped instead of
        // being forwarded.
        if (isReleased()) return;
        ((MemberView) ref.get()).showMembers(list, checkedCount);
    }

    @Override
    public void refreshMembers(List<TeamMember.Member> list) {
        if (isReleased()) return;
        ((MemberView) ref.get()).refreshMembers(list);
    }

    @Override
    public void clearSelection() {
        // Action methods forward without any check; all list and selection state lives in the
        // presenter.
        presenter.clearSelection();
    }

    @Override
    public void deleteMembers(long teamId, boolean isAdd) {
        presenter.deleteMembers(teamId, isAdd);
    }

    @Override
    public void showLoading(String message) {
        if (isReleased()) return;
        ((MemberView) ref.get()).showLoading(message);
    }

    @Override
    public void showError(String message) {
        if (isReleased()) return;
        ((MemberView) ref.get()).showError(message);
    }

    @Override
    public void showVisible(List<TeamMember.Member> list) {
        if (isReleased()) return;
        ((MemberView) ref.get()).showVisible(list);
    }

    @Override
    public void toggleSelection(int position) {
        presenter.toggleSelection(position);
    }

    @Override
    public void onMemberRenamed(List<TeamMember.Member> list) {
        if (isReleased()) return;
        ((MemberView) ref.get()).onMemberRenamed(list);
    }

    @Override
    public void dismissLoading() {
        if (isReleased()) return;
        ((MemberView) ref.get()).dismissLoading();
    }

    @Override
    public void loadMembers(long teamId, long userId) {
        presenter.loadMembers(teamId, userId);
    }

    @Override
    public void showGroupIndex(Map<String, Integer> groupIndex) {
        if (isReleased()) return;
        ((MemberView) ref.get()).showGroupIndex(groupIndex);
    }

    @Override
    public void showToastMessage(String message) {
        if (isReleased()) return;
        ((MemberView) ref.get()).showToastMessage(message);
    }

    @Override
    public void search(String key) {
        presenter.search(key);
    }

    @Override
    public void renameMember(long teamId, long memberId, String name, int position) {
        presenter.renameMember(teamId, memberId, name, position);
    }
}
