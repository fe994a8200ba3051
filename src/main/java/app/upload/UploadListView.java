/*
 * List actions for the upload screen, such as loading records, tapping rows, pause or resume,
 * select mode, deleting rows and opening their folders. It declares the same calls as
 * UploadListSink, whose comments describe each one.
 */
package app.upload;

import java.util.List;

public interface UploadListView {
    void deleteItems(List  mDatas);
    void setGroupState(int state, int uploadingCount);
    void beginSelection(int index);
    void openItem(int position);
    void loadData();
    void openCheckedFolder();
    void deleteChecked();
    void requestDeleteChecked();
    void openItemFolder(int position);
    boolean handleBack();
    void deleteItem(int position);
    void onItemButtonClick(int position);
    void toggleItem(int position);
    void selectAll();
}
