/*
 * Screen-side contract held by FileListPresenter. It has the same methods as FileListView but
 * extends StatusView, so a screen implements this one.
 */
package app.filebrowser;

import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.model.fileList.FileData;

import java.util.List;

import app.core.StatusView;

public interface FileListViewExt extends StatusView {
    void showFileList(List<FileData> files, int state);

    void queueDownloads(List<FileData> files);

    /**
     * Raw List here too; FileListPresenter passes the delegate's list straight into it.
     */
    void showFolders(List folders);

    void showEncryptedTip(String tip);

    void showFileItems(List<FileData> files);

    void showFolderInfo(String name, boolean isCollect);

    void showToastMessage(String content);

    void showSelectionState(List<FileData> files, int selectedCount, boolean allSelected);

    void allowLoadMore(boolean hasMore);

    void onFolderOrDocCreated(long quqiId, long treeId, long nodeId, long parentId, String name, boolean isDocument);

    void showShareMenu(FileData item);

    void askNewName(String name);

    void showTeamInfo(TeamInfo teamInfo);

    void openFolderPicker(boolean isCopy, String nodeIds);

    void resetSortMode();

}
