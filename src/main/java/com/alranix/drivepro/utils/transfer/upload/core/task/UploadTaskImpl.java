/*
 * Runs one upload from start to finish. start proceeds only while the state is in progress.
 * getUploadSize first asks the server for a size limit for files over 1 GiB when the network type
 * is not 0. processFile then has FileProcess check the file, and any non-zero code goes to the
 * delegate's errorCallback. On success it starts OldUpload when a group ID is set, else TosUpload.
 * The delegate's retries call start again.
 */
package com.alranix.drivepro.utils.transfer.upload.core.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.env.NetworkUtils;

import app.util.AppLogger;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.UploadSizeLimit;
import com.alranix.drivepro.utils.transfer.TransferState;
import com.alranix.drivepro.utils.transfer.config.TransferConf;
import com.alranix.drivepro.utils.transfer.iterface.TransferTaskListener;
import com.alranix.drivepro.utils.transfer.upload.callback.UploadResponse;
import com.alranix.drivepro.utils.transfer.upload.core.FileProcess;
import com.alranix.drivepro.utils.transfer.upload.core.task.upload.BaseUpload;
import com.alranix.drivepro.utils.transfer.upload.core.task.upload.OldUpload;
import com.alranix.drivepro.utils.transfer.upload.core.task.upload.TosUpload;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;

import java.io.File;

import io.reactivex.disposables.Disposable;

public class UploadTaskImpl implements UploadTask {

	private Context context;
	private final UploadInfo uploadInfo;
	/**
	 * Set by stop and cleared by start. processFile checks it, so a size-limit reply arriving
	 * after stop does not begin processing.
	 */
	private boolean isStopped = false;
	private UploadDelegate delegate;
	private Disposable observer;
	private BaseUpload fileUpload;
	private final UploadResponse uploadResponse;

	public UploadTaskImpl(Context context, UploadResponse uploadResponse, UploadInfo uploadInfo, final TransferConf transferConf, final TransferTaskListener listener) {
		this.uploadResponse = uploadResponse;
		this.uploadInfo = uploadInfo;
		this.context = context;
		// Routes delegate retries back into start, which rechecks the transfer state before doing
		// anything.
		delegate = new UploadDelegate(context, uploadInfo, listener, new DelegateCallback() {

			@Override
			public void onStart() {
				start();
			}
		});
	}

	@Override
	public void deleteService() {
		AppLogger.logInfo("QLog", "deleteService: --------------");
		deleteUpload();
	}

	/**
	 * Does nothing unless the upload has a URL. Temp files are deleted before the server request,
	 * and the request's outcome is ignored.
	 */
	public void deleteUpload() {
		if (uploadInfo == null) {
			return;
		}
		if (TextUtils.isEmpty(uploadInfo.getUrl())) {
			return;
		}
		AppLogger.logInfo("QLog", "deleteUpload: --------------");
		delegate.deleteTempFile();
		RequestController.INSTANCE.deleteUpload(uploadInfo, new HttpCallback() {
			@Override
			public void onSuccess(ESResponse t, boolean isCache) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}

			@Override
			public void onException(Throwable e, String msg) {
			}
		});
	}

	@Override
	public UploadInfo getUploadInfo() {
		return uploadInfo;
	}

	public void getUploadSize() {
		File file = new File(uploadInfo.getPath());
		// 1024 * 1024 * 1024L is 1,073,741,824 bytes. Smaller files skip the limit lookup and go
		// straight to processFile.
		if (file.length() > 1024 * 1024 * 1024L && NetworkUtils.getNetworkType(context) != 0) {
			// 文件超过1G时，向服务器获取上传大小限制
			RequestController.INSTANCE.getUploadSizeLimit(uploadInfo.quqiId, new HttpCallback() {
				@Override
				public void onSuccess(ESResponse t, boolean isCache) {
					UploadSizeLimit data = (UploadSizeLimit) t.data;
					// Missing data is handled like an exception. Exceptions and failures also fall
					// back to processFile, so a failed limit lookup does not block the upload.
					if (data == null) {
						onException(null, null);
						return;
					}
					// A file larger than the reported limit fails with code 15, which
					// errorCallback never retries.
					if (data.size >= uploadInfo.getSize()) {
						processFile();
					} else {
						uploadInfo.setErrMsg("文件超过" + data.size / 1024 / 1024 / 1024 + "G,传输失败");
						delegate.errorCallback(null, 15);
					}
				}

				@Override
				public void onFailure(int code, String msg) {
					processFile();
				}

				@Override
				public void onException(Throwable e, String msg) {
					processFile();
				}
			});
		} else {
			processFile();
		}
	}

	@SuppressLint("CheckResult")
	public void processFile() {
		if (isStopped || uploadInfo == null) {
			return;
		}
		observer = FileProcess.prepareFile(uploadInfo)
				.subscribe(code -> {
					AppLogger.logInfo("QLog", "call: code = " + code);
					if (code == 0) {
						if (uploadInfo.getFileReqMsgs().size() > 3) {
							uploadInfo.getFileReqMsgs().clear();
							processFile();
							return;
						}
						if (!TextUtils.isEmpty(uploadInfo.getGroupId())) {
							// 家庭版的使用的老方式
							fileUpload = new OldUpload(uploadInfo, uploadResponse, delegate);
						} else {
							fileUpload = new TosUpload(context, uploadInfo, uploadResponse, delegate);
						}
						fileUpload.start();
					} else {
						delegate.errorCallback(null, code);
					}
				}, throwable -> {
				});
	}

	@Override
	public void start() {
		if (uploadInfo == null) {
			return;
		}
		// Clearing isStopped here lets a restarted task pass processFile's check after an earlier
		// stop.
		isStopped = false;
		if (!TransferState.isInProgress(uploadInfo.getTransferState())) {
			return;
		}
		getUploadSize();
	}

	@Override
	public void stop() {
		// Cancels pending retries, the file check and the active upload. isStopped then stops a
		// size-limit reply still in flight from calling processFile.
		if (delegate != null) {
			delegate.stop();
		}
		if (observer != null) {
			observer.dispose();
		}
		if (fileUpload != null) {
			fileUpload.stop();
		}
		isStopped = true;
	}
}
