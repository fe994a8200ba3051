/*
 * Callbacks an upload task uses to report lost login, errors, record saving, batch actions and
 * state changes to the host code.
 */
package com.alranix.drivepro.utils.transfer.upload.callback;

import com.alranix.drivepro.utils.transfer.exception.TransferException;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;

import java.util.List;

public interface UploadResponse {
	void loginLose();
	void handleException(TransferException e);
	void saveMsgToDB(UploadInfo uploadInfo);
	void batchOperate(int action, List<UploadInfo> vas);
	void onStatusChanged(UploadInfo task);
}
