/*
 * Fetches the folder chain for a node and hands it to a DirPathView. Every path pairs showLoading
 * with dismissLoading before returning, and bad ids or failed requests end in showDirPath(null).
 */
package dirpath;

import app.session.AccountManager;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.PreviousNode;

import java.util.Collections;
import java.util.List;

public class DirPathPresenterImpl implements DirPathPresenter {
    DirPathView view;

    public DirPathPresenterImpl(DirPathView view) {
        this.view = view;
    }

    @Override
    public void loadDirPath(long teamId, long nodeId) {
        view.showLoading("加载中...");
        // Team id must be positive and node id non-negative, so node 0 still goes to the server
        // while team 0 returns null at once.
        if (teamId <= 0 || nodeId < 0) {
            view.dismissLoading();
            view.showDirPath(null);
            return;
        }
        RequestController.INSTANCE.getDirPath(teamId, nodeId, new HttpCallback() {
            @Override
            public void onException(Throwable t, String errMsg) {
                view.dismissLoading();
                view.showDirPath(null);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                view.dismissLoading();
                view.showDirPath(null);
            }

            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                List<PreviousNode> list = (List<PreviousNode>) response.data;
                if (list != null && list.size() > 0) {
                    // The response list is reversed in place, and its first element after reversal
                    // decides which team owns the path.
                    Collections.reverse(list);
                    // When that team is not among the account's teams, only the loading state is
                    // cleared and no path is delivered, not even null.
                    if (!AccountManager.getInstance().containsTeam(list.get(0).quqi_id)) {
                        view.dismissLoading();
                        return;
                    }
                    view.dismissLoading();
                    view.showDirPath(list);
                } else {
                    view.dismissLoading();
                    view.showDirPath(null);
                }
            }
        });
    }
}
