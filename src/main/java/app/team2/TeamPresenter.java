/*
 * Connects a TeamListView to TeamModel. The five team actions pass straight to the model, and the
 * model's TeamView callbacks are forwarded to the view held by WeakRefHolder. Every forwarding
 * method returns without acting while isReleased() is true, so late replies from the model are
 * dropped instead of reaching the view.
 */
package app.team2;

import java.util.List;
import java.util.Map;

import app.core.WeakRefHolder;

public class TeamPresenter extends WeakRefHolder implements TeamView, TeamPresenterActions {

    /**
     * Always the TeamModel built in the constructor with this presenter as its view.
     */
    private TeamActions model;

    public TeamPresenter(TeamListView view) {
        super(view);
        model = new TeamModel(this);
    }

    @Override
    public void onLoadFinished() {
        // The cast below relies on the held object being the TeamListView passed to the
        // constructor.
        if (isReleased()) {
            return;
        }
        ((TeamListView) ref.get()).onLoadFinished();
    }

    @Override
    public void showError(String error) {
        if (isReleased()) {
            return;
        }
        ((TeamListView) ref.get()).showError(error);
    }

    @Override
    public void showMembers(List members, List admins) {
        if (isReleased()) {
            return;
        }
        ((TeamListView) ref.get()).showMembers(members, admins);
    }

    @Override
    public void showSelection(List members, List admins) {
        if (isReleased()) {
            return;
        }
        ((TeamListView) ref.get()).showSelection(members, admins);
    }

    @Override
    public void onAdminsSaved(List admins) {
        if (isReleased()) {
            return;
        }
        ((TeamListView) ref.get()).onAdminsSaved(admins);
    }

    @Override
    public void showIndex(Map indexed) {
        if (isReleased()) {
            return;
        }
        ((TeamListView) ref.get()).showIndex(indexed);
    }

    @Override
    public void setAdmins(long teamId) {
        model.setAdmins(teamId);
    }

    @Override
    public void toggleMemberChecked(int position) {
        model.toggleMemberChecked(position);
    }

    @Override
    public void removeAdmin(int position) {
        model.removeAdmin(position);
    }

    @Override
    public void loadMembers(long teamId) {
        model.loadMembers(teamId);
    }

    @Override
    public void filterMembers(String key) {
        model.filterMembers(key);
    }

    @Override
    public void showToast(String msg) {
        if (isReleased()) {
            return;
        }
        ((TeamListView) ref.get()).showToast(msg);
    }

    @Override
    public void showLoading(String msg) {
        if (isReleased()) {
            return;
        }
        ((TeamListView) ref.get()).showLoading(msg);
    }

    @Override
    public void dismissLoading() {
        if (isReleased()) {
            return;
        }
        ((TeamListView) ref.get()).dismissLoading();
    }
}
