/*
 * Callbacks the model uses to report loading, errors and list results; TeamApplyPresenter
 * implements them.
 */
package team;

import com.alranix.drivepro.model.TeamApply;

import java.util.List;

import app.core.LoadingView2;

public interface TeamApplyView extends LoadingView2 {

    void showMemberRemoved(long mqkId);

    void hideLoading();

    void showError(String message);

    void setLoadMoreEnabled(boolean hasMore);

    void showApplies(List<TeamApply> applies, int total, boolean hasMore);
}
