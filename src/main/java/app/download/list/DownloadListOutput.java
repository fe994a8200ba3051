/*
 * Callbacks the presenter sends to show list changes, selection state, dialogs and file actions.
 * DownloadListBridge implements them and hands each one to the page while the page is still alive.
 * Through LoadingView2 it also carries showToast.
 */
package app.download.list;

import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;

import java.io.File;
import java.util.List;

import app.core.LoadingView2;

/**
 * Callbacks from the download list logic to its view.
 */
public interface DownloadListOutput extends LoadingView2 {
    void confirmDeleteUnfinished(boolean finishedChecked);

    void setList(List<DownloadInfo> itemList);

    void updateList(List<DownloadInfo> itemList, boolean checkable);

    void updateProgress(int index);

    void showMissingFile(int position);

    void removeUnfinished(List<DownloadInfo> incomplete);

    void showDeleteDialog();

    void openFile(File file);

    void installApk(String filePath);

    void updateSelectionState(boolean checkable, int checkedCount, boolean selectedAll);

    void openOnlineFolder(DownloadInfo downloadInfo);
}
