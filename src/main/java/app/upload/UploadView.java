package app.upload;

import app.core.LoadingView2;

import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;

import java.io.File;
import java.util.List;

/**
 * Upload screen callbacks built on LoadingView2; UploadViewDelegate declares the same methods on
 * top of StatusView.
 */
public interface UploadView extends LoadingView2 {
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
