/*
 * Connects a TeamCallbacks UI to TeamMemberPresenter. Each TeamCommands call is forwarded
 * unchanged to the presenter, and each TeamView call the presenter makes is relayed to the
 * referenced TeamCallbacks. Every relay first checks isReleased() and drops the call when it
 * reports true, so responses arriving after release reach no UI.
 */
package teammanage;

import java.util.List;
import java.util.Map;

import app.core.WeakRefHolder;

public class TeamMemberProxy extends WeakRefHolder<TeamCallbacks> implements TeamView, TeamCommands {
    private TeamActions presenter;

    public TeamMemberProxy(TeamCallbacks ref) {
        super(ref);
        // The presenter gets this proxy as its view, not the TeamCallbacks, so all of its results
        // pass through the isReleased checks.
        presenter = new TeamMemberPresenter(this);
    }

    @Override
    public void search(String key) {
        // Commands go through without a release check; only calls toward the UI are guarded.
        presenter.search(key);
    }

    @Override
    public void loadMembers(long teamId, int role, long currentUserId) {
        presenter.loadMembers(teamId, role, currentUserId);
    }

    @Override
    public void selectMember(int position) {
        presenter.selectMember(position);
    }

    @Override
    public void confirmSelectedMember() {
        presenter.confirmSelectedMember();
    }

    @Override
    public void showMembers(List list, int mode) {
        // A dropped call is neither queued nor retried.
        if (isReleased()) {
            return;
        }
        ref.get().showMembers(list, mode);
    }

    @Override
    public void showFilteredMembers(List list, int total) {
        if (isReleased()) {
            return;
        }
        ref.get().showFilteredMembers(list, total);
    }

    @Override
    public void showGroupIndex(Map groupIndex) {
        if (isReleased()) {
            return;
        }
        ref.get().showGroupIndex(groupIndex);
    }

    @Override
    public void onMemberPicked(long passportId, String memberName) {
        if (isReleased()) {
            return;
        }
        ref.get().onMemberPicked(passportId, memberName);
    }

    @Override
    public void onMasterTransferred(long passportId) {
        if (isReleased()) {
            return;
        }
        ref.get().onMasterTransferred(passportId);
    }

    @Override
    public void onQuitSuccess() {
        if (isReleased()) {
            return;
        }
        ref.get().onQuitSuccess();
    }

    @Override
    public void transferMaster(long teamId, long passportId) {
        // Forwarded directly; the loading and outcome calls come back through the relays in this
        // class.
        presenter.transferMaster(teamId, passportId);
    }

    @Override
    public void quitTeam(long teamId, long passportId) {
        presenter.quitTeam(teamId, passportId);
    }

    @Override
    public void onTransferFinished() {
        if (isReleased()) {
            return;
        }
        ref.get().onTransferFinished();
    }

    @Override
    public void showError(String msg) {
        if (isReleased()) {
            return;
        }
        ref.get().showError(msg);
    }

    @Override
    public void showToast(String msg) {
        if (isReleased()) {
            return;
        }
        // showToast, showLoading and dismissLoading use the same check, so a released UI also
        // misses the dismissal of a loading indicator.
        ref.get().showToast(msg);
    }

    @Override
    public void showLoading(String msg) {
        if (isReleased()) {
            return;
        }
        ref.get().showLoading(msg);
    }

    @Override
    public void dismissLoading() {
        if (isReleased()) {
            return;
        }
        ref.get().dismissLoading();
    }
}
