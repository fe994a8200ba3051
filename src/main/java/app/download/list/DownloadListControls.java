package app.download.list;

import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;

import java.util.List;

/**
 * Actions the download page forwards to the list logic.
 */
public interface DownloadListControls {
    void beginSelection(int index);
    void setGroupState(int state, int type);
    void refreshCheckState();
    void toggleItem(int position);
    void selectAll();
    void openItem(int position);
    void shareChecked();
    void deleteChecked(boolean deleteFile);
    /**
     * Returns true when the back press is not consumed.
     */
    boolean handleBack();
    void deleteItems(List<DownloadInfo> fail);
    void onItemMoved(int position);
    void shareItem(int position);
    void deleteItem(int index);
    void loadData();
}
