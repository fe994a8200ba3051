/*
 * Screen-side form of UploadView, with the same list, progress, file-opening and confirmation
 * callbacks. It is built on StatusView instead of LoadingView2, the same base that ShareDetailView
 * and WalletPageView use.
 */
package app.upload;

import app.core.StatusView;

import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;

import java.io.File;
import java.util.List;

public interface UploadViewDelegate extends StatusView {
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
