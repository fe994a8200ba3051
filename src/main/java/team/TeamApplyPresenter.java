/*
 * Sits between screen and model. UI actions are passed to a TeamApplyModelImpl that has this
 * presenter as its view. The model's callbacks are forwarded to the screen held through
 * WeakRefHolder. Each forwarding method checks isReleased() first and drops the call if it reports
 * true.
 */
package team;

import com.alranix.drivepro.model.TeamApply;

import java.util.List;

import app.core.WeakRefHolder;

public class TeamApplyPresenter extends WeakRefHolder<TeamApplyViewContract> implements TeamApplyView, TeamApplyModelContract {

    private TeamApplyModel model;

    public TeamApplyPresenter(TeamApplyViewContract view) {
        super(view);
        // Passing this makes the presenter the model's TeamApplyView, routing model callbacks back
        // through the forwarding methods below.
        model = new TeamApplyModelImpl(this);
    }

    @Override
    public void showMemberRemoved(long mqkId) {
        if (isReleased()) {
            return;
        }
        ref.get().showMemberRemoved(mqkId);
    }

    @Override
    public void showToast(String message) {
        if (isReleased()) {
            return;
        }
        ref.get().showToast(message);
    }

    @Override
    public void showLoading(String message) {
        if (isReleased()) {
            return;
        }
        ref.get().showLoading(message);
    }

    @Override
    public void hideLoading() {
        if (isReleased()) {
            return;
        }
        // The model's hideLoading maps to the screen's hideLoadingOverlay, while dismissLoading
        // keeps its name.
        ref.get().hideLoadingOverlay();
    }

    @Override
    public void showError(String message) {
        if (isReleased()) {
            return;
        }
        ref.get().showError(message);
    }

    @Override
    public void handleApply(TeamApply apply, boolean pass) {
        model.handleApply(apply, pass);
    }

    @Override
    public void setLoadMoreEnabled(boolean hasMore) {
        if (isReleased()) {
            return;
        }
        ref.get().setLoadMoreEnabled(hasMore);
    }

    @Override
    public void dismissLoading() {
        if (isReleased()) {
            return;
        }
        ref.get().dismissLoading();
    }

    @Override
    public void loadApplies(boolean reset) {
        model.loadApplies(reset);
    }

    @Override
    public void showApplies(List<TeamApply> applies, int total, boolean hasMore) {
        if (isReleased()) {
            return;
        }
        ref.get().showApplies(applies, total, hasMore);
    }
}
