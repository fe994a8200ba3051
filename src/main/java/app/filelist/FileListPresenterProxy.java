/*
 * Connects the file list screen with FileListPresenter by handing the presenter this proxy rather
 * than the screen. Each FileListDataSource request, such as loadFileList, moveFiles or
 * toggleSelectAll, passes to actions with the same arguments and no release check. Each
 * FileListUiContract update, such as showFiles or showSelectionState, reaches the screen in ref
 * only while isReleased is false. The only state is ref, from WeakRefHolder, and the actions
 * field, which is set once in the constructor.
 */
package app.filelist;

import com.alranix.drivepro.model.PrivateSpaceInfo;
import com.alranix.drivepro.model.TeamBaseInfo;
import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.model.fileList.FileData;

import java.util.List;

import app.core.WeakRefHolder;

import cloud.CloudFile;

/**
 * Two-way relay. Screen requests (FileListDataSource) go to actions, and results from actions
 * (FileListUiContract) go to the held screen. Screen-bound calls check isReleased first, so after
 * release they are dropped silently rather than reaching a released screen.
 */
public class FileListPresenterProxy extends WeakRefHolder<FileListScreen> implements FileListUiContract, FileListDataSource {

    /**
     * Set once in the constructor and never replaced, so every request method below calls it
     * without a null check.
     */
    private FileListActions actions;

    public FileListPresenterProxy(FileListScreen ui) {
        super(ui);
        // actions receives this presenter, not the screen, so all of its output passes through the
        // isReleased checks. It is created after super(ui), so ref is already set before any
        // callback.
        actions = new FileListPresenter(this);
    }

    @Override
    public void setItemLayout(int itemType) {
        // Requests are forwarded whatever the release state, so work started after release still
        // runs in actions and only its screen updates are dropped.
        actions.setItemLayout(itemType);
    }

    @Override
    public void applyFileEvents(long quqiId, long parentId, CloudFile... files) {
        // A call with no files passes an empty array through.
        actions.applyFileEvents(quqiId, parentId, files);
    }

    @Override
    public void showFiles(List list, int fromIndex) {
        // The guard runs before ref.get(), so a released screen is never called. The update is
        // discarded, not queued for later.
        if (isReleased()) return;
        ref.get().showFiles(list, fromIndex);
    }

    @Override
    public void showFolderInfo(String name, boolean isCollect) {
        if (isReleased()) return;
        ref.get().showFolderInfo(name, isCollect);
    }

    @Override
    public void showPrivateSpace(PrivateSpaceInfo space) {
        if (isReleased()) return;
        ref.get().showPrivateSpace(space);
    }

    @Override
    public void showFolders(List folders) {
        if (isReleased()) return;
        ref.get().showFolders(folders);
    }

    @Override
    public void checkTeamCoupons(long quqiId) {
        actions.checkTeamCoupons(quqiId);
    }

    @Override
    public void renameSelected(String name) {
        actions.renameSelected(name);
    }

    @Override
    public void showCouponIcon(boolean hasCoupon) {
        if (isReleased()) return;
        ref.get().showCouponIcon(hasCoupon);
    }

    @Override
    public void pickTargetFolder(boolean isCopy) {
        actions.pickTargetFolder(isCopy);
    }

    /**
     * The names differ from both interfaces; the order is kept, so the first two are still group
     * and child positions.
     */
    @Override
    public void toggleItemRange(int first, int last, boolean selected, int viewMode) {
        actions.toggleItemRange(first, last, selected, viewMode);
    }

    @Override
    public void toggleItemAt(int position, int viewMode) {
        // position and viewMode pass through unchanged. The single-item toggle and the range
        // toggle share the viewMode argument.
        actions.toggleItemAt(position, viewMode);
    }

    @Override
    public void moveFiles(long srcQuqiId, long srcNodeId, long destQuqiId, long destNodeId) {
        actions.moveFiles(srcQuqiId, srcNodeId, destQuqiId, destNodeId);
    }

    @Override
    public void loadFileList(long quqiId, long nodeId, int viewMode, int listMode, int pageIndex) {
        // Only this loader takes a pageIndex. loadList and reloadList below pass none, and
        // reloadList also has no viewMode.
        actions.loadFileList(quqiId, nodeId, viewMode, listMode, pageIndex);
    }

    @Override
    public void loadTeamBaseInfo(long quqiId) {
        actions.loadTeamBaseInfo(quqiId);
    }

    /**
     * Declared by the base view interface rather than FileListUiContract; it is guarded the same
     * way.
     */
    @Override
    public void showToast(String msg) {
        if (isReleased()) return;
        ref.get().showToast(msg);
    }

    @Override
    public void showTeams(List teamList) {
        if (isReleased()) return;
        ref.get().showTeams(teamList);
    }

    @Override
    public void onFolderOrDocCreated(long quqiId, long treeId, long nodeId, String name, boolean isDocument) {
        if (isReleased()) return;
        // All five values reach the screen unchanged. isDocument tells a document from a folder,
        // as it does in createFolderOrDoc.
        ref.get().onFolderOrDocCreated(quqiId, treeId, nodeId, name, isDocument);
    }

    @Override
    public void loadList(long quqiId, long nodeId, int viewMode, int listMode) {
        actions.loadList(quqiId, nodeId, viewMode, listMode);
    }

    @Override
    public void loadBoardUnreadCount(long quqiId) {
        actions.loadBoardUnreadCount(quqiId);
    }

    @Override
    public void toggleSelectAll(boolean reset) {
        actions.toggleSelectAll(reset);
    }

    @Override
    public void showLoading(String hashedData) {
        if (isReleased()) return;
        ref.get().showLoading(hashedData);
    }

    @Override
    public void setEmptyView(boolean anEmptyView) {
        if (isReleased()) return;
        ref.get().setEmptyView(anEmptyView);
    }

    @Override
    public void showError(String msg) {
        if (isReleased()) return;
        ref.get().showError(msg);
    }

    @Override
    public void reloadList(long quqiId, long nodeId, int listMode) {
        actions.reloadList(quqiId, nodeId, listMode);
    }

    @Override
    public void showFileList(List files) {
        if (isReleased()) return;
        ref.get().showFileList(files);
    }

    @Override
    public void clearUpdateCounts(long quqiId, List nodeIds) {
        // nodeIds is a List here but a String in refreshStates and openFolderPicker. Each form is
        // passed on untouched.
        actions.clearUpdateCounts(quqiId, nodeIds);
    }

    @Override
    public void showSelectionState(List files, int selectedCount, boolean allSelected) {
        if (isReleased()) return;
        // The list, the count and the all-selected flag reach the screen in one call, so they are
        // shown together.
        ref.get().showSelectionState(files, selectedCount, allSelected);
    }

    @Override
    public void checkAnnouncement(long quqiId) {
        actions.checkAnnouncement(quqiId);
    }

    @Override
    public void allowLoadMore(boolean hasMore) {
        if (isReleased()) return;
        // The value comes from actions; the proxy does not check it.
        ref.get().allowLoadMore(hasMore);
    }

    @Override
    public void showUnreadCount(int count) {
        if (isReleased()) return;
        ref.get().showUnreadCount(count);
    }

    @Override
    public void loadTeamInfo(long quqiId) {
        // The team-level loads (base info, full info, private space, coupons, unread count and
        // announcement) take only quqiId and pass it straight on.
        actions.loadTeamInfo(quqiId);
    }

    @Override
    public void dismissLoading() {
        if (isReleased()) return;
        ref.get().dismissLoading();
    }

    @Override
    public void showTeamMessage(long quqiId, String message) {
        if (isReleased()) return;
        // The team id travels with the message, so the screen learns which team it concerns.
        ref.get().showTeamMessage(quqiId, message);
    }

    @Override
    public void showTeamInfo(TeamBaseInfo teamInfo) {
        if (isReleased()) return;
        ref.get().showTeamInfo(teamInfo);
    }

    @Override
    public List getFiles() {
        // The only request that returns a value. It is not guarded, so it still answers from
        // actions after release.
        return actions.getFiles();
    }

    @Override
    public void createFolderOrDoc(long quqiId, long parentId, String name, boolean isDocument, int viewMode, int listMode) {
        actions.createFolderOrDoc(quqiId, parentId, name, isDocument, viewMode, listMode);
    }

    @Override
    public void openFolderPicker(boolean isCopy, String nodeIds) {
        // nodeIds arrives as one string and is passed on without parsing.
        if (isReleased()) return;
        ref.get().openFolderPicker(isCopy, nodeIds);
    }

    @Override
    public void refreshStates(long quqiId, String nodeIds) {
        actions.refreshStates(quqiId, nodeIds);
    }

    @Override
    public void showShareMenu(FileData file) {
        if (isReleased()) return;
        ref.get().showShareMenu(file);
    }

    @Override
    public void showTeamDetail(TeamInfo teamInfo) {
        if (isReleased()) return;
        ref.get().showTeamDetail(teamInfo);
    }

    @Override
    public void askNewName(String name) {
        if (isReleased()) return;
        ref.get().askNewName(name);
    }

    @Override
    public void addFiles(long quqiId, long parentId, int viewMode, boolean isRefresh, CloudFile... files) {
        actions.addFiles(quqiId, parentId, viewMode, isRefresh, files);
    }

    @Override
    public void loadPrivateSpaceInfo(long quqiId) {
        actions.loadPrivateSpaceInfo(quqiId);
    }

    @Override
    public void onMenuAction(int type) {
        // type is passed through unchanged; this proxy does not interpret menu types.
        actions.onMenuAction(type);
    }

    @Override
    public void resetSortMode() {
        if (isReleased()) return;
        // The last screen-bound method. Like the others, it does nothing once the screen is
        // released.
        ref.get().resetSortMode();
    }
}
