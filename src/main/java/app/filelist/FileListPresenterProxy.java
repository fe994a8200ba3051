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

    private FileListActions actions;

    public FileListPresenterProxy(FileListScreen ui) {
        super(ui);
        // actions receives this presenter, not the screen, so all of its output passes through the
        // isReleased checks. It is created after super(ui), so ref is already set before any
        // callback.
        actions = new FileListPresenter(this);
    }

    @Override
    public void setViewMode(int defaultValue) {
        actions.setViewMode(defaultValue);
    }

    @Override
    public void deleteFiles(long ququiId, long sharedState, CloudFile... files) {
        actions.deleteFiles(ququiId, sharedState, files);
    }

    @Override
    public void showFiles(List list, int fromIndex) {
        if (isReleased()) return;
        ref.get().showFiles(list, fromIndex);
    }

    @Override
    public void showMessage(String text, boolean show) {
        if (isReleased()) return;
        ref.get().showMessage(text, show);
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
    public void refreshFolder(long fileId) {
        actions.refreshFolder(fileId);
    }

    @Override
    public void filterByName(String name) {
        actions.filterByName(name);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (isReleased()) return;
        ref.get().setRefreshing(refreshing);
    }

    @Override
    public void setLoading(boolean flag) {
        actions.setLoading(flag);
    }

    /**
     * The names differ from both interfaces; the order is kept, so the first two are still group
     * and child positions.
     */
    @Override
    public void updateSelection(int identifier, int percent, boolean value, int start) {
        actions.updateSelection(identifier, percent, value, start);
    }

    @Override
    public void scrollTo(int groupIndex, int childIndex) {
        actions.scrollTo(groupIndex, childIndex);
    }

    @Override
    public void moveFiles(long destQuqiId, long destFolderId, long quqiId, long nodeId) {
        actions.moveFiles(destQuqiId, destFolderId, quqiId, nodeId);
    }

    @Override
    public void copyFiles(long destQuqiId, long nodeId, int type, int source, int count) {
        actions.copyFiles(destQuqiId, nodeId, type, source, count);
    }

    @Override
    public void removeFolder(long appId) {
        actions.removeFolder(appId);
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
    public void showUploadResult(long mainCd, long currentStatementNumber, long statementCdCount,String ignore, boolean result) {
        if (isReleased()) return;
        ref.get().showUploadResult(mainCd, currentStatementNumber, statementCdCount, ignore, result);
    }

    @Override
    public void renameFile(long quqiId, long nodeId, int target, int count) {
        actions.renameFile(quqiId, nodeId, target, count);
    }

    @Override
    public void openFolder(long appId) {
        actions.openFolder(appId);
    }

    @Override
    public void setEditable(boolean ignore) {
        actions.setEditable(ignore);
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
    public void shareFile(long quqiId, long nodeId, int type) {
        actions.shareFile(quqiId, nodeId, type);
    }

    @Override
    public void showFileList(List files) {
        if (isReleased()) return;
        ref.get().showFileList(files);
    }

    @Override
    public void addFiles(long containerId, List tree) {
        actions.addFiles(containerId, tree);
    }

    @Override
    public void appendFiles(List tree, int builtIn, boolean qucode) {
        if (isReleased()) return;
        ref.get().appendFiles(tree, builtIn, qucode);
    }

    @Override
    public void selectFolder(long appId) {
        actions.selectFolder(appId);
    }

    @Override
    public void setLoadingMore(boolean flag) {
        if (isReleased()) return;
        ref.get().setLoadingMore(flag);
    }

    @Override
    public void showProgress(int index) {
        if (isReleased()) return;
        ref.get().showProgress(index);
    }

    @Override
    public void collapseFolder(long ququiId) {
        actions.collapseFolder(ququiId);
    }

    @Override
    public void dismissLoading() {
        if (isReleased()) return;
        ref.get().dismissLoading();
    }

    @Override
    public void showFolderName(long quqiId, String name) {
        if (isReleased()) return;
        ref.get().showFolderName(quqiId, name);
    }

    @Override
    public void showTeamInfo(TeamBaseInfo teamInfo) {
        if (isReleased()) return;
        ref.get().showTeamInfo(teamInfo);
    }

    @Override
    public List getFiles() {
        return actions.getFiles();
    }

    @Override
    public void uploadFile(long fileId, long quqiId, String name, boolean isDir, int qucode, int code) {
        actions.uploadFile(fileId, quqiId, name, isDir, qucode, code);
    }

    @Override
    public void showResult(boolean success, String errorMsg) {
        if (isReleased()) return;
        ref.get().showResult(success, errorMsg);
    }

    @Override
    public void createFolder(long quqiId, String folderName) {
        actions.createFolder(quqiId, folderName);
    }

    @Override
    public void showFileInfo(FileData file) {
        if (isReleased()) return;
        ref.get().showFileInfo(file);
    }

    @Override
    public void showTeamDetail(TeamInfo teamInfo) {
        if (isReleased()) return;
        ref.get().showTeamDetail(teamInfo);
    }

    @Override
    public void showTitle(String ignore) {
        if (isReleased()) return;
        ref.get().showTitle(ignore);
    }

    @Override
    public void downloadFiles(long quqiId, long folderId, int upperVar, boolean expectedErne, CloudFile... cloudFiles) {
        actions.downloadFiles(quqiId, folderId, upperVar, expectedErne, cloudFiles);
    }

    @Override
    public void refreshNode(long quqiId) {
        actions.refreshNode(quqiId);
    }

    @Override
    public void setSortOrder(int key) {
        actions.setSortOrder(key);
    }

    @Override
    public void showEmpty() {
        if (isReleased()) return;
        ref.get().showEmpty();
    }
}
