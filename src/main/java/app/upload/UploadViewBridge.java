/*
 * Joins a view delegate to its own UploadPresenterImpl. User actions are forwarded to the
 * presenter, and the presenter's output is relayed to the delegate. The delegate is held only
 * through a WeakReference, so the bridge does not keep it reachable. Output that arrives after the
 * delegate has been collected is dropped without any error.
 */
package app.upload;

import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class UploadViewBridge implements UploadView, UploadListSink {

    /**
     * Cleared by the garbage collector once nothing else holds the delegate; each relay checks it
     * before use.
     */
    private WeakReference<UploadViewDelegate> viewRef;
    private UploadListView presenter;

    /**
     * Passing this makes the bridge the presenter's UploadView, so every presenter update comes
     * back through the relay methods below.
     */
    public UploadViewBridge(UploadViewDelegate view) {
        viewRef = new WeakReference<>(view);
        presenter = new UploadPresenterImpl(this);
    }

    @Override
    public void setList(List uploadList) {
        // Reading the reference once keeps the null check and the call on the same object.
        UploadViewDelegate view = viewRef.get();
        if (view != null) {
            view.setList(uploadList);
        }
    }

    /**
     * Forwarded to the presenter, which either checks every row or, when all are already checked,
     * clears them all and leaves edit mode.
     */
    @Override
    public void selectAll() {
        presenter.selectAll();
    }

    @Override
    public boolean handleBack() {
        return presenter.handleBack();
    }

    @Override
    public void loadData() {
        presenter.loadData();
    }

    @Override
    public void openCheckedFolder() {
        presenter.openCheckedFolder();
    }

    @Override
    public void confirmDeleteUnfinished() {
        UploadViewDelegate view = viewRef.get();
        if (view != null) {
            view.confirmDeleteUnfinished();
        }
    }

    @Override
    public void beginSelection(int position) {
        // Forwards to beginSelection, which enters edit mode with this row as the only one
        // checked.
        presenter.beginSelection(position);
    }

    /**
     * The presenter calls this after nearly every change to the list or to edit mode.
     */
    @Override
    public void updateList(List uploadList, boolean editMode) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().updateList(uploadList, editMode);
        }
    }

    @Override
    public void removeUnfinished(List uploadList) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().removeUnfinished(uploadList);
        }
    }

    @Override
    public void updateProgress(int position) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().updateProgress(position);
        }
    }

    @Override
    public void showToast(String message) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showToast(message);
        }
    }

    @Override
    public void updateButtons(boolean editMode, int checkedCount, boolean isAllChecked) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().updateButtons(editMode, checkedCount, isAllChecked);
        }
    }

    @Override
    public void openFile(File uploadFile) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().openFile(uploadFile);
        }
    }


    @Override
    public void showMissingFile(int position) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showMissingFile(position);
        }
    }

    @Override
    public void openOnlineFolder(UploadInfo uploadInfo) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().openOnlineFolder(uploadInfo);
        }
    }

    @Override
    public void installApk(String filePath) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().installApk(filePath);
        }
    }

    @Override
    public void requestDeleteChecked() {
        presenter.requestDeleteChecked();
    }

    @Override
    public void deleteItems(List data) {
        presenter.deleteItems(data);
    }

    @Override
    public void deleteChecked() {
        presenter.deleteChecked();
    }

    @Override
    public void openItemFolder(int position) {
        presenter.openItemFolder(position);
    }

    @Override
    public void openItem(int position) {
        presenter.openItem(position);
    }

    @Override
    public void setGroupState(int state, int uploadingCount) {
        // State 2 zeroes the uploading count.
        presenter.setGroupState(state, uploadingCount);
    }

    @Override
    public void deleteItem(int position) {
        presenter.deleteItem(position);
    }

    @Override
    public void toggleItem(int position) {
        presenter.toggleItem(position);
    }

    @Override
    public void onItemButtonClick(int position) {

        presenter.onItemButtonClick(position);
    }
}
