/*
 * Keeps the paged list of team applications and talks to the server. loadApplies fetches pages
 * using the offsetId cursor, and handleApply sends an approve or reject decision, then drops that
 * entry locally. Both report to the TeamApplyView given at construction. The cursor, the hasMore
 * flag (compared with 1 and 0), the list and the total are shared across calls, so each reply
 * shapes the next request.
 */
package team;

import android.text.TextUtils;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.TeamApply;
import com.alranix.drivepro.model.TeamApplyRes;

import java.util.ArrayList;
import java.util.List;

public class TeamApplyModelImpl implements TeamApplyModel {

    private String offsetId;
    private int hasMore = 1;
    private TeamApplyView view;

    private List<TeamApply> applies = new ArrayList<>();
    private int total;

    public TeamApplyModelImpl(TeamApplyView view) {
        this.view = view;
    }

    @Override
    public void handleApply(TeamApply apply, boolean pass) {
        if (null == apply) {
            return;
        }
        view.showLoading("处理中...");
        RequestController.INSTANCE.operateApply(apply.applyId, pass, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String errMsg) {
                view.dismissLoading();
                view.showToast(null == errMsg ? "网络异常，请稍后重试" : errMsg);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                view.dismissLoading();
                // Failure code 350004 goes to showMemberRemoved with the application's quqiId
                // instead of a toast.
                if (code == 350004) {
                    view.showMemberRemoved(apply.quqiId);
                } else {
                    view.showToast(errorMsg);
                }
            }

            @Override
            public void onSuccess(ESResponse res, boolean cache) {
                view.dismissLoading();
                if (null == applies || applies.size() <= 0) {
                    return;
                }
                // Updates the list locally rather than reloading: the total drops by one and the
                // entry is removed by equality. The guard above skips this when the list is empty,
                // so the total is never decremented for a blank list.
                total--;
                applies.remove(apply);
                view.showApplies(applies, total, hasMore == 1);
            }
        });
    }

    @Override
    public void loadApplies(boolean reset) {
        // A reset restarts from the first page. Otherwise, once a reply has set hasMore to 0, no
        // request is sent and load-more is switched off.
        if (reset) {
            offsetId = null;
            hasMore = 1;
        } else if (hasMore == 0) {
            view.setLoadMoreEnabled(false);
            return;
        }
        RequestController.INSTANCE.getTeamApplyList(offsetId, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String errMsg) {
                view.hideLoading();
                view.showError(TextUtils.isEmpty(errMsg) ? "网络异常，请稍后重试" : errMsg);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                view.hideLoading();
                view.showError(errorMsg);
            }

            @Override
            public void onSuccess(ESResponse res, boolean cache) {
                view.hideLoading();
                // The list is cleared only when a reply succeeds, so a failed refresh leaves the
                // earlier list on screen.
                if (reset) {
                    applies.clear();
                }
                TeamApplyRes response = (TeamApplyRes) res.data;
                if (null != response) {
                    offsetId = response.offsetId;
                    hasMore = response.hasMore;
                    applies.addAll(response.getList());
                    // Only a reset load sets the total. Later pages keep that count, as reduced by
                    // handleApply.
                    if (reset) {
                        total = response.total;
                    }
                }
                view.showApplies(applies, total, hasMore == 1);
            }
        });
    }

}
