/*
 * Callbacks that redraw the upload screen: one row's progress, the edit-mode buttons with their
 * checked count, replacing the list, and opening files, folders or APKs. It extends LoadingView2,
 * while UploadViewDelegate declares the same methods on top of StatusView.
 */
package app.upload;

import app.core.LoadingView2;

import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;

import java.io.File;
import java.util.List;

public interface UploadView extends LoadingView2 {
    void updateProgress(int index);
    void openFile(File file);
    void updateButtons(boolean isEditMode, int checkedCount, boolean selectAll);
    void openOnlineFolder(UploadInfo info);
    void removeUnfinished(List<UploadInfo> uploadInfos);
    void updateList(List<UploadInfo> uploadInfos, boolean checkable);
    void setList(List<UploadInfo> uploadInfos);
    void showMissingFile(int position);
    void installApk(String filePath);
    void confirmDeleteUnfinished();
}
