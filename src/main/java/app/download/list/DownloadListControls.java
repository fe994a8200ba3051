/*
 * Page-side actions on the download list. The page calls these on DownloadListBridge, which passes
 * each one unchanged to the DownloadListLogic method of the same name.
 */
package app.download.list;

import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;

import java.util.List;

/**
 * Actions the download page forwards to the list logic.
 */
public interface DownloadListControls {
    void beginSelection(int index);
    void setGroupState(int state, int type);
    void requestDeleteChecked();
    void toggleItem(int position);
    void selectAll();
    void openItem(int position);
    void openCheckedFolder();
    void deleteChecked(boolean deleteFile);
    /**
     * True means the back press was not consumed here.
     */
    boolean handleBack();
    void deleteItems(List<DownloadInfo> fail);
    void onItemButtonClick(int position);
    void openItemFolder(int position);
    void deleteItem(int index);
    void loadData();
}
