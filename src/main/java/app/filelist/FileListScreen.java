/*
 * Declares what the file-list screen must be able to show, from selection, empty and load-more
 * state to folders, files, team and private-space details and error codes. It also covers prompts
 * for renaming and for picking a target folder, and it extends StatusView.
 */
package app.filelist;

import com.alranix.drivepro.model.PrivateSpaceInfo;
import com.alranix.drivepro.model.TeamBaseInfo;
import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.model.fileList.FileData;

import java.util.List;

import app.core.StatusView;

/**
 * The screen side, held through WeakRefHolder by FileListPresenterProxy. Every method must match
 * FileListUiContract, because each callback is forwarded one to one.
 */
public interface FileListScreen extends StatusView {
    void showSelectionState(List files, int selectedCount, boolean allSelected);
    void setEmptyView(boolean empty);
    void allowLoadMore(boolean hasMore);
    void showCouponIcon(boolean hasCoupon);
    void showError(String errorCode);
    void showShareMenu(FileData file);
    void showFileList(List tree);
    /**
     * Takes the team id as an int while the other methods take it as a long, so a caller holding a
     * long must narrow it.
     */
    void showFiles(List tree, int quqiId);
    void showTeamMessage(long quqiId, String message);
    void showFolders(List folders);
    void showFolderInfo(String name, boolean isCollect);
    void showPrivateSpace(PrivateSpaceInfo space);
    void showUnreadCount(int count);
    void openFolderPicker(boolean isCopy, String nodeIds);

    void showTeamDetail(TeamInfo teamInfo);
    void showTeamInfo(TeamBaseInfo teamInfo);
    void showTeams(List teamList);
    void askNewName(String name);
    void onFolderOrDocCreated(long quqiId, long treeId, long nodeId, String name, boolean isDocument);

    void resetSortMode();
}
