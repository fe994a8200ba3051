/*
 * Connects a recycle-bin screen to RecycleBinPresenterImpl in both directions. Screen actions such
 * as loading, toggling and batch operations go straight to a presenter created in the constructor.
 * Each view update from the presenter is passed on to the held RecycleBinViewCallback only while
 * isReleased() is false, so updates arriving after release are dropped. Loading calls reach the
 * callback through methods it inherits.
 */
package app.recycle;

import app.core.WeakRefHolder;

import com.alranix.drivepro.model.RecycleData;

import java.util.List;

public class RecycleBinBridge extends WeakRefHolder<RecycleBinViewCallback> implements RecycleBinView, RecycleBinActions {

    private RecycleBinPresenter presenter;

    public RecycleBinBridge(RecycleBinViewCallback ref) {
        super(ref);
        // The presenter gets this bridge as its RecycleBinView, so its updates pass the release
        // checks here instead of reaching the callback directly.
        presenter = new RecycleBinPresenterImpl(this);
    }

    @Override
    public void showLoading(String msg) {
        if (isReleased()) { return; }
        ref.get().showLoading(msg);
    }

    @Override
    public void dismissLoading() {
        if (isReleased()) { return; }
        ref.get().dismissLoading();
    }

    @Override
    public void loadRecycleBin(long qid) {
        // Action methods carry no release check: the presenter may still send a request, and its
        // later results are filtered by the view methods.
        presenter.loadRecycleBin(qid);
    }

    @Override
    public void showRecycleItems(List<RecycleData> items) {
        if (isReleased()) { return; }
        ref.get().showRecycleItems(items);
    }

    @Override
    public void showLoadError(String msg) {
        if (isReleased()) { return; }
        ref.get().showLoadError(msg);
    }

    @Override
    public void onPermissionChecked(boolean hasPermission) {
        if (isReleased()) { return; }
        ref.get().onPermissionChecked(hasPermission);
    }

    @Override
    public void restoreItem(long smashId) {
        presenter.restoreItem(smashId);
    }

    @Override
    public void onItemsRemoved(List<RecycleData> items, List docInfos) {
        if (isReleased()) { return; }
        ref.get().onItemsRemoved(items, docInfos);
    }

    @Override
    public void updateSelection(List<RecycleData> items, int selectedCount, boolean isAllSelected) {
        if (isReleased()) { return; }
        ref.get().updateSelection(items, selectedCount, isAllSelected);
    }

    @Override
    public void toggleItem(int position) {
        presenter.toggleItem(position);
    }

    @Override
    public void selectAll(boolean isSelectAll) {
        presenter.selectAll(isSelectAll);
    }

    @Override
    public void batchOperate(boolean isRestore) {
        presenter.batchOperate(isRestore);
    }

    /**
     * The first flag is whatever the presenter passed as its batch mode, which batchOperate takes
     * from isRestore.
     */
    @Override
    public void onBatchResult(boolean isRestore, boolean success, String msg) {
        if (isReleased()) { return; }
        ref.get().onBatchResult(isRestore, success, msg);
    }

    @Override
    public void setBatchRunning(boolean running) {
        if (isReleased()) { return; }
        ref.get().setBatchRunning(running);
    }
}
