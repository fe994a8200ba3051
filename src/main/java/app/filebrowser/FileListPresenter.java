package app.filebrowser;

import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.model.fileList.FileData;

import java.util.List;

import app.core.WeakRefHolder;

import cloud.CloudFile;

/**
 * Sits between the screen and FileListPresenterImpl. Operation calls go to the delegate. Display
 * calls go to the view in ref and are dropped once isReleased() is true, so late results never
 * reach a finished screen.
 */
public class FileListPresenter extends WeakRefHolder<FileListViewExt> implements FileListView, FileOperationsExt {
    private FileOperations delegate;

    public FileListPresenter(FileListViewExt view, String title) {
        super(view);
        // The delegate receives this presenter, not the view, so everything it reports passes
        // through the isReleased() checks below.
        delegate = new FileListPresenterImpl(this, title);
    }

    @Override
    public void setViewMode(int mode) {
        delegate.setViewMode(mode);
    }

    @Override
    public void showFileList(List<FileData> files, int resultCode) {
        // Checked on every view call, because results can arrive after the screen has been
        // released; they are then discarded silently.
        if (isReleased()) return;
        ref.get().showFileList(files, resultCode);
    }

    @Override
    public void setLoading(boolean toRefresh) {
        delegate.setLoading(toRefresh);
    }

    @Override
    public void setRefreshing(boolean toRefresh) {
        delegate.setRefreshing(toRefresh);
    }

    @Override
    public void showLoading(String s) {
        if (isReleased()) return;
        ref.get().showLoading(s);
    }

    @Override
    public void showToast(String s) {
        if (isReleased()) return;
        ref.get().showToast(s);
    }

    @Override
    public void showSearchResults(List<FileData> files) {
        if (isReleased()) return;
        ref.get().showSearchResults(files);
    }

    @Override
    public void showFolders(List folders) {
        if (isReleased()) return;
        ref.get().showFolders(folders);
    }

    @Override
    public void showTitle(String token) {
        if (isReleased()) return;
        ref.get().showTitle(token);
    }

    @Override
    public void showFileItems(List<FileData> files) {
        if (isReleased()) return;
        ref.get().showFileItems(files);
    }

    @Override
    public void showDialog(String content, boolean toActivate) {
        if (isReleased()) return;
        ref.get().showDialog(content, toActivate);
    }

    @Override
    public void setItems(long folderId, List list) {
        delegate.setItems(folderId, list);
    }

    @Override
    public void selectItem(long selfId) {
        delegate.selectItem(selfId);
    }

    @Override
    public void setSortMode(int mode) {
        delegate.setSortMode(mode);
    }

    @Override
    public void setItemRange(int start, int end, boolean toIncludeEnd, int mode) {
        delegate.setItemRange(start, end, toIncludeEnd, mode);
    }

    @Override
    public void dismissLoading() {
        if (isReleased()) return;
        ref.get().dismissLoading();
    }

    /**
     * Arguments are forwarded by position. The parameter names here differ from those in
     * FileOperations, but the order is the same.
     */
    @Override
    public void updateFileName(long parentId, long fileId, String filename, boolean isFolder, int startValue, int endValue) {
        delegate.updateFileName(parentId, fileId, filename, isFolder, startValue, endValue);
    }

    @Override
    public void scrollToPosition(int index, int offset) {
        delegate.scrollToPosition(index, offset);
    }

    @Override
    public void updateFolder(long startId, long endId, int type) {
        delegate.updateFolder(startId, endId, type);
    }

    @Override
    public void appendFiles(List<FileData> files, int position, boolean toActivate) {
        if (isReleased()) return;
        ref.get().appendFiles(files, position, toActivate);
    }

    @Override
    public void showToastMessage(String content) {
        if (isReleased()) return;
        ref.get().showToastMessage(content);
    }

    @Override
    public void updateItemState(long folderId, long fileId, int state, int mask, int bit) {
        delegate.updateItemState(folderId, fileId, state, mask, bit);
    }

    @Override
    public void setEmptyState(boolean toActivate) {
        if (isReleased()) return;
        ref.get().setEmptyState(toActivate);
    }

    @Override
    public void onFilesAdded(long parentId, long folderId, CloudFile... files) {
        delegate.onFilesAdded(parentId, folderId, files);
    }

    @Override
    public void updateProgress(long folderId, long fileId, int progress, boolean done, CloudFile... files) {
        delegate.updateProgress(folderId, fileId, progress, done, files);
    }

    @Override
    public void removeFolder(long folderId) {
        delegate.removeFolder(folderId);
    }

    @Override
    public void shareItems(long teamId, long folderId, int mode, int preview) {
        delegate.shareItems(teamId, folderId, mode, preview);
    }

    @Override
    public void onUploadResult(long taskId, long fileId, long size, long createTime, String name, boolean result) {
        if (isReleased()) return;
        ref.get().onUploadResult(taskId, fileId, size, createTime, name, result);
    }

    @Override
    public void openFile(FileData pickedFile) {
        if (isReleased()) return;
        ref.get().openFile(pickedFile);
    }

    @Override
    public void showPath(String s) {
        if (isReleased()) return;
        ref.get().showPath(s);
    }

    @Override
    public void showTeamInfo(TeamInfo teamInfo) {
        if (isReleased()) return;
        ref.get().showTeamInfo(teamInfo);
    }

    @Override
    public void onLoginResult(boolean result, String msg) {
        if (isReleased()) return;
        ref.get().onLoginResult(result, msg);
    }

    @Override
    public void copyItems(long folderId, long targetFolderId, int after) {
        delegate.copyItems(folderId, targetFolderId, after);
    }

    @Override
    public void renameItem(long folderId, String name) {
        delegate.renameItem(folderId, name);
    }

    @Override
    public void moveItem(long folderId, long targetFolderId, int after) {
        delegate.moveItem(folderId, targetFolderId, after);
    }

    @Override
    public void setSelectionRange(long folderId, long fileId, long preFolder, long preFile) {
        delegate.setSelectionRange(folderId, fileId, preFolder, preFile);
    }

    @Override
    public void hideLoading() {
        if (isReleased()) return;
        ref.get().hideLoading();
    }

    /**
     * Unlike the view methods above, showError and showMessage are operations. They go to the
     * delegate and are not checked against the view's release state here.
     */
    @Override
    public void showError(String content) {
        delegate.showError(content);
    }

    @Override
    public void showMessage(String content) {
        delegate.showMessage(content);
    }
}
