/*
 * Joins the screen to the list logic: operations from ShareListActions are handed to a
 * ShareListLogicImpl built with this object as its view, and that logic's results come back
 * through the ShareListPresenterView methods. Each result method returns early once isReleased()
 * reports true and otherwise casts ref.get() to ShareListView and forwards the call, so results
 * arriving after release are dropped.
 */
package app.fileshare.list;

import com.alranix.drivepro.model.FileShare;
import app.core.WeakRefHolder;
import callback.ConfirmCallback;

import java.util.List;

public class ShareListPresenter extends WeakRefHolder implements ShareListPresenterView, ShareListActions {
    private ShareListLogic logic = new ShareListLogicImpl(this);

    public ShareListPresenter(ShareListView view) {
        super(view);
    }

    @Override
    public void removeShare(String shareCode) {
        logic.removeShare(shareCode);
    }

    @Override
    public void loadTeams() {
        logic.loadTeams();
    }

    @Override
    public void showToast(String msg) {
        if (isReleased()) return;
        ((ShareListView) ref.get()).showToast(msg);
    }

    @Override
    public void showEmpty() {
        if (isReleased()) return;
        ((ShareListView) ref.get()).showEmpty();
    }

    @Override
    public void showShareList(List<FileShare> shares) {
        if (isReleased()) return;
        ((ShareListView) ref.get()).showShareList(shares);
    }

    @Override
    public void checkAll(boolean allSelected) {
        logic.checkAll(allSelected);
    }

    @Override
    public void confirmBatchDelete() {
        logic.confirmBatchDelete();
    }

    @Override
    public void fetchShareLink() {
        logic.fetchShareLink();
    }

    /**
     * This String overload and dismissLoading are not declared in ShareListPresenterView, so they
     * come from its parent interface; the logic uses them for link and delete requests, and the
     * no-argument showLoading with hideLoading for list and team loads.
     */
    @Override
    public void showLoading(String msg) {
        if (isReleased()) return;
        ((ShareListView) ref.get()).showLoading(msg);
    }

    /**
     * The logic's hideLoading maps onto the view's hideLoadingOverlay; the names differ between
     * the two interfaces.
     */
    @Override
    public void hideLoading() {
        if (isReleased()) return;
        ((ShareListView) ref.get()).hideLoadingOverlay();
    }

    /**
     * The raw list is passed through as given, including the null the logic sends after a failed
     * team request.
     */
    @Override
    public void showTeams(List orgs) {
        if (isReleased()) return;
        ((ShareListView) ref.get()).showTeams(orgs);
    }

    @Override
    public void showLoading() {
        if (isReleased()) return;
        ((ShareListView) ref.get()).showLoading();
    }

    @Override
    public void toggleCheck(int position) {
        logic.toggleCheck(position);
    }

    @Override
    public void updateCheckState(List<FileShare> shares, int selectCount, boolean isSelectedAll) {
        if (isReleased()) return;
        ((ShareListView) ref.get()).updateCheckState(shares, selectCount, isSelectedAll);
    }

    @Override
    public void dismissLoading() {
        if (isReleased()) return;
        ((ShareListView) ref.get()).dismissLoading();
    }

    @Override
    public void loadShareList(long orgId, int page) {
        logic.loadShareList(orgId, page);
    }

    @Override
    public void showLink(String link) {
        if (isReleased()) return;
        ((ShareListView) ref.get()).showLink(link);
    }

    @Override
    public void showConfirmDialog(ConfirmCallback confirmCallback) {
        if (isReleased()) return;
        ((ShareListView) ref.get()).showConfirmDialog(confirmCallback);
    }

    /**
     * The logic calls this before removing the deleted records, and follows it with
     * updateCheckState carrying a zero count.
     */
    @Override
    public void onDeleteSuccess() {
        if (isReleased()) return;
        ((ShareListView) ref.get()).onDeleteSuccess();
    }
}
