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
    void appendFiles(List tree, int quqiId, boolean flag);
    void setEmptyView(boolean empty);
    void setLoadingMore(boolean flag);
    void setRefreshing(boolean flag);
    void showError(String errorCode);
    void showFileInfo(FileData file);
    void showFileList(List tree);
    void showFiles(List tree, int quqiId);
    void showFolderName(long quqiId, String name);
    void showFolders(List folders);
    void showMessage(String time, boolean lastHistory);
    void showPrivateSpace(PrivateSpaceInfo space);
    void showProgress(int progress);
    void showResult(boolean success, String errorMsg);

    void showTeamDetail(TeamInfo teamInfo);
    void showTeamInfo(TeamBaseInfo teamInfo);
    void showTeams(List teamList);
    void showTitle(String title);
    void showUploadResult(long mainCd, long page ,long statementId, String ignore, boolean wasModerator);

    void showEmpty();
}
