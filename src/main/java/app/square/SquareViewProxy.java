/*
 * Sits between a SquareViewListener and a SquarePresenterImpl: it forwards each square operation
 * to the presenter it creates, and it serves as that presenter's SquareView. Each display callback
 * first checks isReleased() and drops the call once the held listener is released, so responses
 * arriving later touch nothing. Otherwise it casts ref.get() to SquareViewListener and forwards
 * the call unchanged, raw List arguments included.
 */
package app.square;

import app.core.WeakRefHolder;

import java.util.List;

public class SquareViewProxy extends WeakRefHolder implements SquareView, SquareActions {
    private SquarePresenter presenter;

    public SquareViewProxy(SquareViewListener ref) {
        super(ref);
        // Passing this proxy instead of the listener routes every presenter callback through the
        // isReleased() checks below.
        presenter = new SquarePresenterImpl(this);
    }

    @Override
    public void clearDynamics() {
        if (isReleased()) {
            return;
        }
        ((SquareViewListener) ref.get()).clearDynamics();
    }

    @Override
    public void showDynamics(List dynamics) {
        if (isReleased()) {
            return;
        }
        ((SquareViewListener) ref.get()).showDynamics(dynamics);
    }

    /**
     * Operation methods forward without any release check; only the presenter's later callbacks
     * are filtered.
     */
    @Override
    public void deleteDynamic(int dynamicId) {
        presenter.deleteDynamic(dynamicId);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        if (isReleased()) {
            return;
        }
        ((SquareViewListener) ref.get()).setHasMore(hasMore);
    }

    @Override
    public void showTags(List dynamics) {
        if (isReleased()) {
            return;
        }
        ((SquareViewListener) ref.get()).showTags(dynamics);
    }

    @Override
    public void showRecommendTeams(List dynamics) {
        if (isReleased()) {
            return;
        }
        ((SquareViewListener) ref.get()).showRecommendTeams(dynamics);
    }

    @Override
    public void applyToJoinTeam(int teamId, long dynamicId) {
        presenter.applyToJoinTeam(teamId, dynamicId);
    }

    @Override
    public void showToast(String msg) {
        if (isReleased()) {
            return;
        }
        ((SquareViewListener) ref.get()).showToast(msg);
    }

    @Override
    public void loadDynamics(boolean isRefresh, int tagId) {
        presenter.loadDynamics(isRefresh, tagId);
    }

    @Override
    public void showLoading(String msg) {
        if (isReleased()) {
            return;
        }
        ((SquareViewListener) ref.get()).showLoading(msg);
    }

    @Override
    public void loadRecommendTeams() {
        presenter.loadRecommendTeams();
    }

    @Override
    public void dismissLoading() {
        if (isReleased()) {
            return;
        }
        ((SquareViewListener) ref.get()).dismissLoading();
    }

    @Override
    public void likeDynamic(String dynamicId) {
        presenter.likeDynamic(dynamicId);
    }

    @Override
    public void loadTags() {
        presenter.loadTags();
    }
}
