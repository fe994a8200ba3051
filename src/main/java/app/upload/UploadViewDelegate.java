package app.upload;

import app.core.StatusView;

import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;

import java.io.File;
import java.util.List;

/**
 * Screen-side twin of UploadView, built on StatusView like ShareDetailView and WalletPageView.
 */
public interface UploadViewDelegate extends StatusView {
    void onUploadCountChanged(int size);
    void onFileSelected(File file);
    void updateButtons(boolean isEditMode, int checkedCount, boolean selectAll);
    void onUploadProgress(UploadInfo info);
    void onUploadsAdded(List<UploadInfo> uploadInfos);
    void onUploadsUpdated(List<UploadInfo> uploadInfos, boolean needUpdate);
    void onUploadsRemoved(List<UploadInfo> uploadInfos);
    void onUploadFailed(int count);
    void onUploadError(String error);
    void onUploadComplete();
}
