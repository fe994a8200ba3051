package app.filelist;

import com.alranix.drivepro.model.PrivateSpaceInfo;
import com.alranix.drivepro.model.TeamBaseInfo;
import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.model.fileList.FileData;

import java.util.List;

import app.core.LoadingView2;

/**
 * Callbacks that the actions object reports through. FileListPresenterProxy passes each one on to
 * FileListScreen, so keep these signatures identical to FileListScreen's.
 */
public interface FileListUiContract extends LoadingView2 {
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
