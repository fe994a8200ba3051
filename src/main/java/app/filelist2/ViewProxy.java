/*
 * Sits between the screen and the list logic in both directions. Calls from the screen arrive
 * through TransferView and go unchanged to a FileListPresenterImpl built in the constructor.
 * Results from that presenter arrive through FileListEvents and reach the held FileListView only
 * while isReleased() is false. The presenter is given this proxy instead of the view, so after
 * release its callbacks through the proxy are dropped without error or queuing. Anything they
 * would have shown is lost rather than replayed later.
 */
package app.filelist2;

import com.alranix.drivepro.model.PrivateSpaceInfo;
import com.alranix.drivepro.model.fileList.FileData;

import app.core.WeakRefHolder;

import cloud.CloudFile;

import java.util.List;

public class ViewProxy extends WeakRefHolder<FileListView> implements FileListEvents, TransferView {

    /**
     * Receives every TransferView request; it is set once in the constructor and never reassigned,
     * so it is non-null for the proxy's whole life.
     */
    private TransferEvents delegate;

    /**
     * The view goes to WeakRefHolder before the presenter exists. onlySave is passed through to
     * the presenter untouched, and the presenter gets this proxy, not the view, for sending
     * results back.
     */
    public ViewProxy(FileListView view, String onlySave){
        super(view);
        this.delegate = new FileListPresenterImpl(this, onlySave);
    }

    /**
     * From here through loadAlbumList, each TransferView method is a one-line pass-through to the
     * delegate with identical arguments; the proxy adds no checks, so these calls still run after
     * the view is released.
     */
    @Override
    public void setItemLayout(int itemType) {
        delegate.setItemLayout(itemType);
    }

    @Override
    public void applyFileEvents(long quqiId, long parentId, CloudFile ... files) {
        delegate.applyFileEvents(quqiId, parentId, files);
    }

    @Override
    public void loadFileList(long quqiId, long parentId, int viewMode, int listMode, int offset, String token) {
        delegate.loadFileList(quqiId, parentId, viewMode, listMode, offset, token);
    }

    @Override
    public void renameSelected(String name) {
        delegate.renameSelected(name);
    }

    @Override
    public void refreshStates(long quqiId, String nodeIds, String token) {
        delegate.refreshStates(quqiId, nodeIds, token);
    }

    @Override
    public void pickTargetFolder(boolean isCopy) {
        delegate.pickTargetFolder(isCopy);
    }

    @Override
    public void toggleItemRange(int first, int last, boolean selected, int viewMode) {
        delegate.toggleItemRange(first, last, selected, viewMode);
    }

    @Override
    public void toggleItemAt(int position, int viewMode) {
        delegate.toggleItemAt(position, viewMode);
    }

    @Override
    public void loadList(long quqiId, long parentId, int viewMode, int listMode, String token) {
        delegate.loadList(quqiId, parentId, viewMode, listMode, token);
    }

    @Override
    public void moveSelected(long fromQuqiId, long fromParentId, long toQuqiId, long toParentId, boolean transfer) {
        delegate.moveSelected(fromQuqiId, fromParentId, toQuqiId, toParentId, transfer);
    }

    @Override
    public void toggleSelectAll(boolean reset) {
        delegate.toggleSelectAll(reset);
    }

    @Override
    public void loadPrivateSpaceInfo(long quqiId, String token) {
        delegate.loadPrivateSpaceInfo(quqiId, token);
    }

    @Override
    public void reloadList(long quqiId, long parentId, int listMode, String token) {
        delegate.reloadList(quqiId, parentId, listMode, token);
    }

    /**
     * Returns exactly the raw-typed object the delegate returns, with no copy or guard added here.
     */
    @Override
    public List getFileItems() {
        return delegate.getFileItems();
    }

    @Override
    public void setFileListMode(long quqiId, long parentId, int mode) {
        delegate.setFileListMode(quqiId, parentId, mode);
    }

    @Override
    public void addFiles(long quqiId, long parentId, int viewMode, boolean isRefresh, CloudFile ... files) {
        delegate.addFiles(quqiId, parentId, viewMode, isRefresh, files);
    }

    @Override
    public void onMenuAction(int type) {
        delegate.onMenuAction(type);
    }

    @Override
    public void loadAlbumList(long quqiId, long parentId, int offset, String token) {
        delegate.loadAlbumList(quqiId, parentId, offset, token);
    }

    /**
     * Each FileListEvents and status callback below follows one pattern: check isReleased(), then
     * call the same method on ref.get(). When the view is released the call returns silently, so
     * callers get no signal that nothing was shown.
     */
    @Override
    public void onItemsInserted(List files, int index) {
        if(!isReleased())ref.get().onItemsInserted(files, index);
    }

    /**
     * Although it sits among the view callbacks, this is a TransferView request and goes to the
     * delegate without the release check.
     */
    @Override
    public void setOnOff(int type, int value) {
        delegate.setOnOff(type, value);
    }

    @Override
    public void showFolderInfo(String name, boolean isCollect) {
        if(!isReleased())ref.get().showFolderInfo(name, isCollect);
    }

    @Override
    public void onItemsRemoved(List files) {
        if(!isReleased())ref.get().onItemsRemoved(files);
    }

    @Override
    public void openSharePicker(String nodeIds) {
        if(!isReleased())ref.get().openSharePicker(nodeIds);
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
    public void showSelectionState(List files, int selectedCount, boolean allSelected) {
        if(!isReleased())ref.get().showSelectionState(files, selectedCount, allSelected);
    }

    @Override
    public void allowLoadMore(boolean hasMore) {
        if(!isReleased())ref.get().allowLoadMore(hasMore);
    }

    @Override
    public void onActionResult(int action, boolean success, String msg) {
        if(!isReleased())ref.get().onActionResult(action, success, msg);
    }

    @Override
    public void openFolderPicker(boolean isCopy, String nodeIds) {
        if(!isReleased())ref.get().openFolderPicker(isCopy, nodeIds);
    }

    @Override
    public void showShareMenu(FileData item) {
        if(!isReleased())ref.get().showShareMenu(item);
    }

    @Override
    public void askNewName(String name) {
        if(!isReleased())ref.get().askNewName(name);
    }

    @Override
    public void resetSortMode() {
        if(!isReleased())ref.get().resetSortMode();
    }

    /**
     * The loading and toast methods are not declared in FileListEvents itself, but they use the
     * same guard and forward to the view in the same way.
     */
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
