/*
 * Page-side counterpart of DownloadListOutput, with the same methods. The bridge calls each of
 * them only while its weak reference still yields the page. setList arrives after a full load, and
 * updateList follows later changes together with the current selection mode.
 */
package app.download.list;

import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;

import java.io.File;
import java.util.List;

import app.core.StatusView;

/**
 * Download page view driven by {@link DownloadListBridge}.
 */
public interface DownloadListView extends StatusView {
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
