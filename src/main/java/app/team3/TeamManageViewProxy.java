/*
 * Links a team management screen to TeamManagePresenterImpl. The screen calls the action methods
 * here, and they forward unchanged to the presenter. The presenter is created with this proxy as
 * its view, so its replies return through the view methods. Each of those returns early once
 * isReleased() is true; otherwise it casts the held reference to TeamManageViewContract and passes
 * the call on. Action methods still forward after release, and only the replies are dropped.
 */
package app.team3;

import app.core.WeakRefHolder;

import com.alranix.drivepro.model.TeamInfo;

import java.util.List;

public class TeamManageViewProxy extends WeakRefHolder implements TeamManagePresenterContract, TeamManageView {
    /**
     * Public and non-final; replacing it changes where every action method forwards.
     */
    public TeamManagePresenter presenter;

    public TeamManageViewProxy(TeamManageViewContract view) {
        super(view);

        // Handing this to the presenter routes every reply through the isReleased() checks below.
        presenter = new TeamManagePresenterImpl(this);
    }

    @Override
    public void onTeamNameChanged(String name) {
        if (isReleased()) return;

        ((TeamManageViewContract)ref.get()).onTeamNameChanged(name);
    }

    @Override
    public void getTeamMembers(long teamId) {
        presenter.getTeamMembers(teamId);
    }

    @Override
    public void onChatCleared() {
        if (isReleased()) return;

        ((TeamManageViewContract)ref.get()).onChatCleared();
    }

    @Override
    public void modifyTeamName(long teamId, String newName) {
        presenter.modifyTeamName(teamId, newName);
    }

    @Override
    public void quitTeam(long teamId) {
        presenter.quitTeam(teamId);
    }

    @Override
    public void showToast(String msg) {
        if (isReleased()) return;

        ((TeamManageViewContract)ref.get()).showToast(msg);
    }

    @Override
    public void clearChatHistory(long teamId) {
        presenter.clearChatHistory(teamId);
    }

    @Override
    public void showLoading(String msg) {
        if (isReleased()) return;

        ((TeamManageViewContract)ref.get()).showLoading(msg);
    }

    @Override
    public void disbandTeam(long teamId, String reason) {
        presenter.disbandTeam(teamId, reason);
    }

    @Override
    public void getTeamInfo(long teamId) {
        presenter.getTeamInfo(teamId);
    }

    @Override
    public void dismissLoading() {
        if (isReleased()) return;

        ((TeamManageViewContract)ref.get()).dismissLoading();
    }

    @Override
    public void onTeamQuit() {
        if (isReleased()) return;

        ((TeamManageViewContract)ref.get()).onTeamQuit();
    }

    @Override
    public void showMembers(List members) {
        if (isReleased()) return;

        ((TeamManageViewContract)ref.get()).showMembers(members);
    }

    @Override
    public void onModifyNameFailed(int code, String message) {
        if (isReleased()) return;

        ((TeamManageViewContract)ref.get()).onModifyNameFailed(code, message);
    }

    @Override
    public void showTeamInfo(TeamInfo teamInfo) {
        if (isReleased()) return;

        ((TeamManageViewContract)ref.get()).showTeamInfo(teamInfo);
    }
}
