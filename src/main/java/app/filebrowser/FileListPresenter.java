/*
 * Sits between a file-list screen and FileListPresenterImpl, which is built with this presenter
 * and the title. Calls come in two kinds. Screen-bound results go to the weakly held
 * FileListViewExt only while it is still held; each is a no-op after release. File operations go
 * unchanged to the delegate, which reports back through this object's FileListView methods. This
 * way the delegate never touches the screen directly, and any work it finishes after the screen is
 * gone reaches nobody.
 */
package app.filebrowser;

import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.model.fileList.FileData;

import java.util.List;

import app.core.WeakRefHolder;

import cloud.CloudFile;

/**
 * Implements FileListView for the delegate's callbacks but holds a FileListViewExt, whose method
 * list matches it under a different parent interface.
 */
public class FileListPresenter extends WeakRefHolder<FileListViewExt> implements FileListView, FileOperationsExt {
    /**
     * Typed as FileOperations, the variant without the Presenter parent, so lifecycle calls from
     * Presenter are not forwarded to it.
     */
    private FileOperations delegate;

    public FileListPresenter(FileListViewExt view, String title) {
        super(view);
        // Giving the delegate this rather than view routes all of its view output through the
        // isReleased checks here.
        delegate = new FileListPresenterImpl(this, title);
    }

    @Override
    public void onMenuAction(int type) {
        // Like every operation below, this goes to the delegate without a release check; only the
        // view-facing methods check isReleased.
        delegate.onMenuAction(type);
    }

    @Override
    public void showFileList(List<FileData> files, int resultCode) {
        // isReleased is checked before ref.get() so the view is read only while still held; the
        // same guard repeats in every view method.
        if (isReleased()) return;
        ref.get().showFileList(files, resultCode);
    }

    @Override
    public void pickTargetFolder(boolean isCopy) {
        delegate.pickTargetFolder(isCopy);
    }

    @Override
    public void toggleSelectAll(boolean reset) {
        delegate.toggleSelectAll(reset);
    }

    @Override
    public void showLoading(String s) {
        // showLoading, showToast and dismissLoading are not declared in FileListView itself; they
        // come from the inherited view interfaces.
        if (isReleased()) return;
        ref.get().showLoading(s);
    }

    @Override
    public void showToast(String s) {
        if (isReleased()) return;
        ref.get().showToast(s);
    }

    @Override
    public void queueDownloads(List<FileData> files) {
        if (isReleased()) return;
        ref.get().queueDownloads(files);
    }

    @Override
    public void showFolders(List folders) {
        if (isReleased()) return;
        ref.get().showFolders(folders);
    }

    @Override
    public void showEncryptedTip(String tip) {
        if (isReleased()) return;
        ref.get().showEncryptedTip(tip);
    }

    @Override
    public void showFileItems(List<FileData> files) {
        if (isReleased()) return;
        ref.get().showFileItems(files);
    }

    @Override
    public void showFolderInfo(String name, boolean isCollect) {
        if (isReleased()) return;
        ref.get().showFolderInfo(name, isCollect);
    }

    @Override
    public void clearUpdateCounts(long quqiId, List nodeIds) {
        delegate.clearUpdateCounts(quqiId, nodeIds);
    }

    @Override
    public void loadTeamInfo(long quqiId) {
        delegate.loadTeamInfo(quqiId);
    }

    @Override
    public void setItemLayout(int itemType) {
        delegate.setItemLayout(itemType);
    }

    @Override
    public void toggleItemRange(int first, int last, boolean selected, int viewMode) {
        delegate.toggleItemRange(first, last, selected, viewMode);
    }

    @Override
    public void dismissLoading() {
        if (isReleased()) return;
        ref.get().dismissLoading();
    }

    @Override
    public void createFolderOrDoc(long quqiId, long parentId, String name, boolean isDocument, int mode, int groupType) {
        delegate.createFolderOrDoc(quqiId, parentId, name, isDocument, mode, groupType);
    }

    @Override
    public void toggleItemAt(int position, int viewMode) {
        delegate.toggleItemAt(position, viewMode);
    }

    @Override
    public void reloadList(long quqiId, long nodeId, int sortMode) {
        delegate.reloadList(quqiId, nodeId, sortMode);
    }

    @Override
    public void showSelectionState(List<FileData> files, int selectedCount, boolean allSelected) {
        if (isReleased()) return;
        ref.get().showSelectionState(files, selectedCount, allSelected);
    }

    @Override
    public void showToastMessage(String content) {
        if (isReleased()) return;
        ref.get().showToastMessage(content);
    }

    @Override
    public void loadFileList(long quqiId, long nodeId, int type, int mode, int offset) {
        delegate.loadFileList(quqiId, nodeId, type, mode, offset);
    }

    @Override
    public void allowLoadMore(boolean hasMore) {
        if (isReleased()) return;
        ref.get().allowLoadMore(hasMore);
    }

    @Override
    public void applyFileEvents(long quqiId, long parentId, CloudFile... events) {
        delegate.applyFileEvents(quqiId, parentId, events);
    }

    @Override
    public void addFiles(long quqiId, long parentId, int mode, boolean skipExisting, CloudFile... files) {
        // skipExisting and the files array pass through as received; an empty call sends a
        // zero-length array.
        delegate.addFiles(quqiId, parentId, mode, skipExisting, files);
    }

    @Override
    public void loadEncryptedTip(long quqiId) {
        delegate.loadEncryptedTip(quqiId);
    }

    @Override
    public void loadList(long quqiId, long nodeId, int type, int mode) {
        delegate.loadList(quqiId, nodeId, type, mode);
    }

    @Override
    public void onFolderOrDocCreated(long quqiId, long treeId, long nodeId, long parentId, String name, boolean isDocument) {
        if (isReleased()) return;
        ref.get().onFolderOrDocCreated(quqiId, treeId, nodeId, parentId, name, isDocument);
    }

    @Override
    public void showShareMenu(FileData item) {
        if (isReleased()) return;
        ref.get().showShareMenu(item);
    }

    @Override
    public void askNewName(String name) {
        if (isReleased()) return;
        ref.get().askNewName(name);
    }

    @Override
    public void showTeamInfo(TeamInfo teamInfo) {
        if (isReleased()) return;
        ref.get().showTeamInfo(teamInfo);
    }

    @Override
    public void openFolderPicker(boolean isCopy, String nodeIds) {
        if (isReleased()) return;
        ref.get().openFolderPicker(isCopy, nodeIds);
    }

    @Override
    public void loadAlbumList(long quqiId, long nodeId, int offset) {
        delegate.loadAlbumList(quqiId, nodeId, offset);
    }

    @Override
    public void refreshStates(long quqiId, String nodeIds) {
        delegate.refreshStates(quqiId, nodeIds);
    }

    @Override
    public void setFileListMode(long quqiId, long nodeId, int mode) {
        delegate.setFileListMode(quqiId, nodeId, mode);
    }

    @Override
    public void moveSelected(long fromQuqiId, long fromParentId, long toQuqiId, long toParentId) {
        delegate.moveSelected(fromQuqiId, fromParentId, toQuqiId, toParentId);
    }

    @Override
    public void resetSortMode() {
        if (isReleased()) return;
        // Takes no data; it only tells a still-held view to reset its sort mode.
        ref.get().resetSortMode();
    }

    /**
     * Unlike the view methods above, setToken and renameSelected are operations. They go to the
     * delegate and are not checked against the view's release state here.
     */
    @Override
    public void setToken(String token) {
        delegate.setToken(token);
    }

    @Override
    public void renameSelected(String name) {
        delegate.renameSelected(name);
    }
}
