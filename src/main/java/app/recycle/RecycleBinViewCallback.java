/*
 * Screen-side interface the bridge forwards to. It declares the same update methods as
 * RecycleBinView, so each bridge method passes its arguments on unchanged; loading calls come
 * through inherited methods.
 */
package app.recycle;

import app.core.StatusView;

import com.alranix.drivepro.model.RecycleData;

import java.util.List;

public interface RecycleBinViewCallback extends StatusView {

    void showRecycleItems(List<RecycleData> items);
    void updateSelection(List<RecycleData> items, int selectedCount, boolean isAllSelected);
    void showLoadError(String msg);
    void onBatchResult(boolean isRestore, boolean success, String msg);
    void onItemsRemoved(List<RecycleData> items, List docInfos);
    void onPermissionChecked(boolean hasPermission);
    void setBatchRunning(boolean running);

}
