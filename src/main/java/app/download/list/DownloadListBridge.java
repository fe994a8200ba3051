/*
 * Sits between a download page and its presenter in both directions: it builds a
 * DownloadListPresenter with itself as the presenter's output, passes each page action straight to
 * that presenter, and passes each presenter callback on to the page. The page is held only through
 * a weak reference. Once the page has been collected, every callback is dropped silently, while
 * actions still reach the presenter. The constructor creates the presenter that every action
 * method uses, so it must run before any call.
 */
package app.download.list;

import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Forwards list updates to a weakly held view and user actions to the list logic.
 */
public class DownloadListBridge implements DownloadListOutput, DownloadListControls {
    /**
     * Raw weak reference to the DownloadListView. Each callback reads it again and casts the
     * result, and a null result means the page is gone.
     */
    private WeakReference viewRef;
    /**
     * Set only in the constructor. The presenter it points to holds a strong reference back to
     * this bridge.
     */
    private DownloadListLogic logic;

    public DownloadListBridge(DownloadListView view) {
        viewRef = new WeakReference(view);
        // Passing this makes the bridge the presenter's DownloadListOutput, so presenter callbacks
        // come back here before they reach the page.
        logic = new DownloadListPresenter(this);
    }

    @Override
    public void setList(List<DownloadInfo> itemList) {
        // The referent is read into a local once, so the null check and the call use the same
        // object.
        DownloadListView view = (DownloadListView) viewRef.get();
        if (view != null) view.setList(itemList);
    }

    @Override
    public void setGroupState(int type, int groupMenuType) {
        // Arguments keep their order. The presenter reads the first as the group button type and
        // adopts the second as its running count for any type other than 2.
        logic.setGroupState(type, groupMenuType);
    }

    @Override
    public void openItem(int position) {
        logic.openItem(position);
    }

    @Override
    public void confirmDeleteUnfinished(boolean finishedChecked) {
        DownloadListView view = (DownloadListView) viewRef.get();
        if (view != null) view.confirmDeleteUnfinished(finishedChecked);
    }

    @Override
    public void deleteChecked(boolean deleteFile) {
        logic.deleteChecked(deleteFile);
    }

    @Override
    public void beginSelection(int index) {
        logic.beginSelection(index);
    }


    @Override
    public void showDeleteDialog() {
        DownloadListView view = (DownloadListView) viewRef.get();
        if (view != null) view.showDeleteDialog();
    }

    @Override
    public void updateProgress(int index) {
        Reference viewRef = this.viewRef;
        // This callback and the later ones check the referent and then fetch it again for the
        // call, instead of keeping it in a local.
        if (viewRef == null || viewRef.get() == null) return;
        ((DownloadListView) this.viewRef.get()).updateProgress(index);
    }

    @Override
    public void removeUnfinished(List<DownloadInfo> incomplete) {
        if (viewRef == null || viewRef.get() == null) return;
        ((DownloadListView) viewRef.get()).removeUnfinished(incomplete);
    }

    @Override
    public void showToast(String message) {
        if (viewRef == null || viewRef.get() == null) return;
        ((DownloadListView) viewRef.get()).showToast(message);
    }

    @Override
    public void updateList(List<DownloadInfo> itemList, boolean checkable) {
        if (viewRef == null || viewRef.get() == null) return;
        ((DownloadListView) viewRef.get()).updateList(itemList, checkable);
    }

    @Override
    public void deleteItem(int index) {
        logic.deleteItem(index);
    }

    @Override
    public void showMissingFile(int position) {
        if (viewRef == null || viewRef.get() == null) return;
        ((DownloadListView) viewRef.get()).showMissingFile(position);
    }

    @Override
    public void requestDeleteChecked() {
        logic.requestDeleteChecked();
    }

    @Override
    public void deleteItems(List<DownloadInfo> fail) {
        logic.deleteItems(fail);
    }

    @Override
    public void toggleItem(int position) {
        logic.toggleItem(position);
    }

    @Override
    public void onItemButtonClick(int position) {
        logic.onItemButtonClick(position);
    }

    @Override
    public void openOnlineFolder(DownloadInfo downloadInfo) {
        if (viewRef == null || viewRef.get() == null) return;
        ((DownloadListView) viewRef.get()).openOnlineFolder(downloadInfo);
    }

    @Override
    public boolean handleBack() {
        // The presenter's answer is returned unchanged: false when back only ended selection mode,
        // true when the caller should handle back itself.
        return logic.handleBack();
    }

    @Override
    public void openCheckedFolder() {
        logic.openCheckedFolder();
    }

    @Override
    public void installApk(String filePath) {
        if (viewRef == null || viewRef.get() == null) return;
        ((DownloadListView) viewRef.get()).installApk(filePath);
    }

    @Override
    public void loadData() {
        // Starts an asynchronous load. The list reaches the page later, through setList on the
        // main thread.
        logic.loadData();
    }

    @Override
    public void openFile(File file) {
        if (viewRef == null || viewRef.get() == null) return;
        ((DownloadListView) viewRef.get()).openFile(file);
    }

    @Override
    public void openItemFolder(int position) {
        logic.openItemFolder(position);
    }

    @Override
    public void selectAll() {
        logic.selectAll();
    }

    @Override
    public void updateSelectionState(boolean checkable, int checkedCount, boolean selectedAll) {
        if (viewRef == null || viewRef.get() == null) return;
        ((DownloadListView) viewRef.get()).updateSelectionState(checkable, checkedCount, selectedAll);
    }
}
