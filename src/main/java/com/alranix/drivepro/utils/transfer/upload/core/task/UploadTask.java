/*
 * Contract for a single upload job: start, stop, delete, and expose its info.
 */
package com.alranix.drivepro.utils.transfer.upload.core.task;

import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;

public interface UploadTask {
	void start();
	void deleteService();
	UploadInfo getUploadInfo();
	void stop();
}
