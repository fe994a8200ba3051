package app.upload;

import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Links a view delegate to an UploadPresenterImpl that the bridge creates for itself. View-facing
 * calls go to the delegate, and list actions go to the presenter.
 */
public class UploadViewBridge implements UploadView, UploadListSink {

    /**
     * The delegate is held weakly so that the bridge and its presenter do not keep it alive. The
     * guarded methods drop the call once the delegate has been collected.
     */
    private WeakReference<UploadViewDelegate> viewRef;
    private UploadListView presenter;

    public UploadViewBridge(UploadViewDelegate view) {
        viewRef = new WeakReference<>(view);
        presenter = new UploadPresenterImpl(this);
    }

    @Override
    public void onUploadsRemoved(List uploadList) {
        UploadViewDelegate view = viewRef.get();
        if (view != null) {
            view.onUploadsRemoved(uploadList);
        }
    }

    @Override
    public void clearSelection() {
        presenter.clearSelection();
    }

    @Override
    public boolean isSelectionMode() {
        return presenter.isSelectionMode();
    }

    @Override
    public void showProgress() {
        presenter.showProgress();
    }

    @Override
    public void hideProgress() {
        presenter.hideProgress();
    }

    @Override
    public void onUploadComplete() {
        UploadViewDelegate view = viewRef.get();
        if (view != null) {
            view.onUploadComplete();
        }
    }

    @Override
    public void notifyItemInserted(int position) {
        // Forwards to notifyItemInserted, which enters edit mode with this row as the only one
        // checked.
        presenter.notifyItemInserted(position);
    }

    @Override
    public void onUploadsUpdated(List uploadList, boolean editMode) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().onUploadsUpdated(uploadList, editMode);
        }
    }

    @Override
    public void onUploadsAdded(List uploadList) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().onUploadsAdded(uploadList);
        }
    }

    @Override
    public void onUploadCountChanged(int position) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().onUploadCountChanged(position);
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
    public void onFileSelected(File uploadFile) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().onFileSelected(uploadFile);
        }
    }


    @Override
    public void onUploadFailed(int position) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().onUploadFailed(position);
        }
    }

    @Override
    public void onUploadProgress(UploadInfo uploadInfo) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().onUploadProgress(uploadInfo);
        }
    }

    @Override
    public void onUploadError(String filePath) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().onUploadError(filePath);
        }
    }

    @Override
    public void refresh() {
        presenter.refresh();
    }

    @Override
    public void setData(List data) {
        presenter.setData(data);
    }

    @Override
    public void showEmpty() {
        presenter.showEmpty();
    }

    @Override
    public void scrollToPosition(int position) {
        presenter.scrollToPosition(position);
    }

    @Override
    public void notifyItemRemoved(int position) {
        presenter.notifyItemRemoved(position);
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int state) {
        // The presenter uses positionStart as the header button state, where 2 zeroes the
        // uploading count. It uses state as the new uploading count.
        presenter.notifyItemRangeChanged(positionStart, state);
    }

    @Override
    public void onItemClick(int position) {
        presenter.onItemClick(position);
    }

    @Override
    public void onItemSelected(int position) {
        presenter.onItemSelected(position);
    }

    @Override
    public void onItemChecked(int position) {

        presenter.onItemChecked(position);
    }
}
