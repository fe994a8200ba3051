/*
 * Callbacks that the list logic uses to push results to the screen: inserted, removed and loaded
 * items, selection state, folder info, pickers, errors and action results. ViewProxy implements
 * this interface and forwards each call to its FileListView only while that view is not released.
 */
package app.filelist2;

import com.alranix.drivepro.model.PrivateSpaceInfo;
import com.alranix.drivepro.model.fileList.FileData;

import app.core.LoadingView2;

import java.util.List;

public interface FileListEvents extends LoadingView2 {
    void onItemsInserted(List files, int index);

    void showFolderInfo(String name, boolean isCollect);

    void onItemsRemoved(List files);

    void openSharePicker(String nodeIds);

    void onPrivateSpaceUpdated(PrivateSpaceInfo info);

    void onErrorMessage(String err);

    void onItemsLoaded(List mBackupList);

    void showSelectionState(List files, int selectedCount, boolean allSelected);

    void allowLoadMore(boolean hasMore);

    void onActionResult(int action, boolean success, String msg);

    void openFolderPicker(boolean isCopy, String nodeIds);

    void showShareMenu(FileData item);

    void askNewName(String name);

    void resetSortMode();
}
