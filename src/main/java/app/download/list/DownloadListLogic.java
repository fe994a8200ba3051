/*
 * Operations the bridge forwards to the presenter, one for one with DownloadListControls.
 * Positions index the presenter's combined list, which holds section header entries alongside the
 * records.
 */
package app.download.list;

import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;

import java.util.List;

/**
 * Actions on the download list, implemented by {@link DownloadListPresenter}.
 */
public interface DownloadListLogic {
    void beginSelection(int index);
    void setGroupState(int state, int type);
    void requestDeleteChecked();
    void toggleItem(int position);
    void selectAll();
    void openItem(int position);
    void openCheckedFolder();
    void deleteChecked(boolean deleteFile);
    boolean handleBack();
    void deleteItems(List<DownloadInfo> fail);
    void onItemButtonClick(int position);
    void openItemFolder(int position);
    void deleteItem(int index);
    /**
     * Loads records off the main thread. Most other calls return early until this has delivered.
     */
    void loadData();
}
