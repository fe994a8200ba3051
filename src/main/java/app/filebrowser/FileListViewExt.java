package app.filebrowser;

import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.model.fileList.FileData;

import java.util.List;

import app.core.StatusView;

/**
 * What the screen itself implements. It mirrors FileListView method for method but extends
 * StatusView instead of LoadingView2, so FileListPresenter can forward each display call as is.
 */
public interface FileListViewExt extends StatusView {
    void showFileList(List<FileData> files, int state);

    void showSearchResults(List<FileData> files);

    void showFolders(List folders);

    void showTitle(String token);

    void showFileItems(List<FileData> files);

    void showDialog(String content, boolean toActivate);

    void showToastMessage(String content);

    void appendFiles(List<FileData> files, int sortIndex, boolean toActivate);

    void setEmptyState(boolean toActivate);

    void onUploadResult(long teamId, long token1, long token2, long tokenOffset, String device, boolean ok);

    void openFile(FileData pickedFile);

    void showPath(String s);

    void showTeamInfo(TeamInfo teamInfo);

    void onLoginResult(boolean result, String msg);

    void hideLoading();

}
