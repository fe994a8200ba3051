/*
 * Callbacks ShareListLogicImpl uses to report results; ShareListPresenter implements them and
 * forwards each to ShareListView, with hideLoading mapped to hideLoadingOverlay.
 */
package app.fileshare.list;

import com.alranix.drivepro.model.FileShare;
import app.core.LoadingView2;
import callback.ConfirmCallback;

import java.util.List;

public interface ShareListPresenterView extends LoadingView2 {
    void showEmpty();

    void showShareList(List<FileShare> shares);

    void hideLoading();

    void showTeams(List orgs);

    void showLoading();

    void updateCheckState(List<FileShare> shares, int selectCount, boolean isSelectedAll);

    void showLink(String link);

    void showConfirmDialog(ConfirmCallback confirmCallback);

    void onDeleteSuccess();
}
