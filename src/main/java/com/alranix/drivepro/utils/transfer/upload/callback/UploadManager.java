/*
 * Declares the operations for queueing, pausing, resuming and removing uploads one at a time or in
 * batches. It also covers reacting to network and lifecycle changes, and looking up uploads and
 * their running tasks.
 */
package com.alranix.drivepro.utils.transfer.upload.callback;

import com.alranix.drivepro.utils.transfer.upload.core.task.UploadTask;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface UploadManager {
	void upload(UploadInfo task);
	void batchUpload(List<UploadInfo> vas);
	void pause(UploadInfo task);
	void resume(UploadInfo task);
	void remove(UploadInfo task);
	void batchRemove(List<UploadInfo> vas);
	void onNetworkChange(int networkState);
	void startAll(int priority);
	void stopAll(boolean enforceStop);
	void onDestroy();
	UploadInfo getUploadById(String uploadId);
	List<UploadInfo> findAllUploading();
	List<UploadInfo> findAllUploaded();
	/**
	 * Running tasks are exposed as a ConcurrentHashMap keyed by a string.
	 */
	ConcurrentHashMap<String, UploadTask> findAllTask();
}
