/*
 * Updates the presenter sends the recycle-bin screen: laid-out rows, selection counts, load
 * errors, batch results, removed rows, the restore permission answer and the batch-running flag.
 */
package app.recycle;

import app.core.LoadingView2;

import com.alranix.drivepro.model.RecycleData;

import java.util.List;

public interface RecycleBinView extends LoadingView2 {

    void showRecycleItems(List<RecycleData> items);
    void updateSelection(List<RecycleData> items, int selectedCount, boolean isAllSelected);
    void showLoadError(String msg);
    void onBatchResult(boolean isRestore, boolean success, String msg);
    void onItemsRemoved(List<RecycleData> items, List docInfos);
    void onPermissionChecked(boolean hasPermission);
    void setBatchRunning(boolean running);

}
