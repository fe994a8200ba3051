/*
 * Screen-side interface that ShareListPresenter forwards logic results to; it mirrors
 * ShareListPresenterView except that hiding the loading view is named hideLoadingOverlay.
 */
package app.fileshare.list;

import com.alranix.drivepro.model.FileShare;
import app.core.StatusView;
import callback.ConfirmCallback;

import java.util.List;

public interface ShareListView extends StatusView {
    void showEmpty();

    void showShareList(List<FileShare> shares);

    void hideLoadingOverlay();

    void showTeams(List orgs);

    void showLoading();

    void updateCheckState(List<FileShare> shares, int selectCount, boolean isSelectedAll);

    void showLink(String link);

    void showConfirmDialog(ConfirmCallback confirmCallback);

    void onDeleteSuccess();
}
