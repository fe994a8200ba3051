package app.filebrowser;

import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.model.fileList.FileData;

import java.util.List;

import app.core.LoadingView2;

/**
 * Callbacks the file-list delegate reports through. FileListPresenter implements them and forwards
 * each to its FileListViewExt, dropping the call once that view is released.
 */
public interface FileListView extends LoadingView2 {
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
