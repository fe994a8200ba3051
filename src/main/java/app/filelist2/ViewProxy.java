package app.filelist2;

import com.alranix.drivepro.model.PrivateSpaceInfo;
import com.alranix.drivepro.model.fileList.FileData;

import app.core.WeakRefHolder;

import cloud.CloudFile;

import java.util.List;

public class ViewProxy extends WeakRefHolder<FileListView> implements FileListEvents, TransferView {

    private TransferEvents delegate;

    public ViewProxy(FileListView view, String onlySave){
        super(view);
        this.delegate = new FileListPresenterImpl(this, onlySave);
    }

    @Override
    public void onViewModeChanged(int mode) {
        delegate.onViewModeChanged(mode);
    }

    @Override
    public void onFilesSelected(long off, long jobId, CloudFile ... items) {
        delegate.onFilesSelected(off, jobId, items);
    }

    @Override
    public void onUploadProgress(long id, long jobId, int s, int e, int sum, String file) {
        delegate.onUploadProgress(id, jobId, s, e, sum, file);
    }

    @Override
    public void onFolderOpened(String name) {
        delegate.onFolderOpened(name);
    }

    @Override
    public void onShareCreated(long id, String rid, String url) {
        delegate.onShareCreated(id, rid, url);
    }

    @Override
    public void onLoadingChanged(boolean reset) {
        delegate.onLoadingChanged(reset);
    }

    @Override
    public void onPageLoaded(int index, int count, boolean error, int code) {
        delegate.onPageLoaded(index, count, error, code);
    }

    @Override
    public void onItemMoved(int from, int to) {
        delegate.onItemMoved(from, to);
    }

    @Override
    public void onDownloadProgress(long id, long jobId, int index, int total, String file) {
        delegate.onDownloadProgress(id, jobId, index, total, file);
    }

    @Override
    public void onTransferRange(long uploadMin, long uploadMax, long downloadMin, long downloadMax, boolean inEdit) {
        delegate.onTransferRange(uploadMin, uploadMax, downloadMin, downloadMax, inEdit);
    }

    @Override
    public void onEditableChanged(boolean updateOnly) {
        delegate.onEditableChanged(updateOnly);
    }

    @Override
    public void onNameResolved(long id, String name) {
        delegate.onNameResolved(id, name);
    }

    @Override
    public void onTaskUpdated(long id, long jobId, int code, String file) {
        delegate.onTaskUpdated(id, jobId, code, file);
    }

    @Override
    public List getFileItems() {
        return delegate.getFileItems();
    }

    @Override
    public void onTaskStarted(long id, long jobId, int code) {
        delegate.onTaskStarted(id, jobId, code);
    }

    @Override
    public void onFilesTransferred(long id, long jobId, int code, boolean error, CloudFile ... items) {
        delegate.onFilesTransferred(id, jobId, code, error, items);
    }

    @Override
    public void onCountChanged(int state) {
        delegate.onCountChanged(state);
    }

    @Override
    public void onTaskFailed(long id, long jobId, int code, String file) {
        delegate.onTaskFailed(id, jobId, code, file);
    }

    @Override
    public void onItemsInserted(List files, int index) {
        if(!isReleased())ref.get().onItemsInserted(files, index);
    }

    @Override
    public void onRangeChanged(int min, int max) {
        delegate.onRangeChanged(min, max);
    }

    @Override
    public void onNameChecked(String id, boolean query) {
        if(!isReleased())ref.get().onNameChecked(id, query);
    }

    @Override
    public void onItemsRemoved(List files) {
        if(!isReleased())ref.get().onItemsRemoved(files);
    }

    @Override
    public void onPathChanged(String path) {
        if(!isReleased())ref.get().onPathChanged(path);
    }

    @Override
    public void onPrivateSpaceUpdated(PrivateSpaceInfo info) {
        if(!isReleased())ref.get().onPrivateSpaceUpdated(info);
    }

    @Override
    public void onErrorMessage(String err) {
        if(!isReleased())ref.get().onErrorMessage(err);
    }

    @Override
    public void onItemsLoaded(List mBackupList) {
        if(!isReleased())ref.get().onItemsLoaded(mBackupList);
    }

    @Override
    public void onItemsPage(List files, int index, boolean more) {
        if(!isReleased())ref.get().onItemsPage(files, index, more);
    }

    @Override
    public void onEmptyChanged(boolean file) {
        if(!isReleased())ref.get().onEmptyChanged(file);
    }

    @Override
    public void onRefreshed(int index, boolean success, String err) {
        if(!isReleased())ref.get().onRefreshed(index, success, err);
    }

    @Override
    public void onResult(boolean err, String rst) {
        if(!isReleased())ref.get().onResult(err, rst);
    }

    @Override
    public void onFileUpdated(FileData item) {
        if(!isReleased())ref.get().onFileUpdated(item);
    }

    @Override
    public void onToast(String text) {
        if(!isReleased())ref.get().onToast(text);
    }

    @Override
    public void onDataChanged() {
        if(!isReleased())ref.get().onDataChanged();
    }

    @Override
    public void showLoading(String msg) {
        if(!isReleased())ref.get().showLoading(msg);
    }

    @Override
    public void dismissLoading() {
        if(!isReleased())ref.get().dismissLoading();
    }

    @Override
    public void showToast(String msg) {
        if(!isReleased())ref.get().showToast(msg);
    }
}
