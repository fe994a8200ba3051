/*
 * Screen callbacks the presenter forwards to. hideLoadingOverlay receives the model's hideLoading
 * calls.
 */
package team;

import com.alranix.drivepro.model.TeamApply;

import java.util.List;

import app.core.StatusView;

public interface TeamApplyViewContract extends StatusView {

    void showMemberRemoved(long mqkId);

    void hideLoadingOverlay();

    void showError(String message);

    void setLoadMoreEnabled(boolean hasMore);

    void showApplies(List<TeamApply> applies, int total, boolean hasMore);
}
