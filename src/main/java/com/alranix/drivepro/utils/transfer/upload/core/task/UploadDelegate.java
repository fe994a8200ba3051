/*
 * Handles the outcome of one upload attempt for the task that owns it. errorCallback chooses
 * between failing through the listener and scheduling a retry one second later on a handler. The
 * retry runnable bumps a counter and calls the DelegateCallback, which restarts the task.
 * successCallback records the uploaded file locally, adds a cloud file entry to the cache and
 * notifies the listener. For picture uploads it also deletes the temporary compressed and
 * thumbnail files. Each new retry runnable cancels the one queued before it.
 */
package com.alranix.drivepro.utils.transfer.upload.core.task;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.env.DeviceUtils;
import app.env.FileUtils;
import app.env.NetworkUtils;
import app.env.PreviewDataCache;

import app.event.EventMessage;

import app.filetype.FileTypes;

import app.prefs.AppPrefs;

import app.session.AccountManager;

import app.util.AppLogger;

import com.prirevio.filepicker.db.FilePickerDaoHelper;
import com.prirevio.filepicker.db.UploadedFile;
import com.alranix.drivepro.utils.transfer.exception.TransferException;
import com.alranix.drivepro.utils.transfer.iterface.TransferTaskListener;
import com.alranix.drivepro.utils.transfer.upload.model.UploadApplyRes;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;

import analytics.EventTracker;

import java.io.File;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.HashMap;

import javax.net.ssl.SSLException;

import doc.DocInfoBuilder;

import cloud.CloudFile;
import app.cache.FileCache;

import org.greenrobot.eventbus.EventBus;
import com.alranix.drivepro.utils.transfer.TransferConstant;

public class UploadDelegate {
	private Runnable retryRunnable;
	private Handler handler;
	private Context context;
	private UploadInfo uploadInfo;
	private TransferTaskListener listener;
	private DelegateCallback callback;

	public UploadDelegate(Context context, UploadInfo uploadInfo, TransferTaskListener listener, DelegateCallback callback) {
		this.context = context;
		this.uploadInfo = uploadInfo;
		this.listener = listener;
		this.callback = callback;
		// new Handler() binds to the looper of the constructing thread, so queued retries run on
		// that thread.
		handler = new Handler();
	}

	/**
	 * The error text comes from the throwable when one is given. Otherwise it is derived from the
	 * code and the upload's stored error message. U_B carries the hour of day of the last modify
	 * time.
	 */
	public void addUmengEvent(UploadInfo up, Throwable e, int code) {
		if (up == null) {
			return;
		}
		HashMap<String, String> map = new HashMap<>();
		map.put("passport_id", AppPrefs.getInstance().getPassportId() + "");
		map.put("quqi_id", up.getQuqiId() == null ? "" : up.getQuqiId());
		map.put("group_id", up.getGroupId() == null ? "" : up.getGroupId());
		Calendar instance = Calendar.getInstance();
		instance.setTimeInMillis(up.getModifyTime());
		map.put("U_A", up.getSuffix() + "_" + up.getCurrentIndex() + "_" + false + "_" + false);
		map.put("U_B", instance.get(Calendar.HOUR_OF_DAY) + "_" + FileUtils.getSizeLimitLabel(up.getSize()) + "_" + false + "_" + false);
		map.put("U_C", up.getTotalRetryTime() + "_" + false);
		map.put("U_D", "1.0.2_" + DeviceUtils.getDeviceModel() + "_" + false);
		if (e != null) {
			map.put("err_log", e.getLocalizedMessage());
		} else {
			map.put("err_log", TransferException.getErrMsg(code, up.getErrMsg()));
		}
		EventTracker.onEvent(context, "TransferFileUpload", map);
	}

	/**
	 * Acts only for picture uploads, and deletes only the compressed and thumbnail copies, never
	 * the file at getPath.
	 */
	public void deleteTempFile() {
		if (uploadInfo == null) {
			return;
		}
		if (!uploadInfo.getIsPic()) {
			return;
		}
		if (!TextUtils.isEmpty(uploadInfo.getCompressPath())) {
			File file = new File(uploadInfo.getCompressPath());
			if (file.exists() && file.isFile()) {
				file.delete();
			}
		}
		if (!TextUtils.isEmpty(uploadInfo.getThumbPath())) {
			File file = new File(uploadInfo.getThumbPath());
			if (file.exists() && file.isFile()) {
				file.delete();
			}
		}
	}

	/**
	 * Network-type exceptions count against networkRetry; every other failure counts against
	 * retryNum. Example: with networkRetry at 4 and Wi-Fi up, a SocketTimeoutException schedules
	 * another attempt. The runnable raises the count to 5, so the next network error fails with
	 * the original code.
	 */
	public void errorCallback(Throwable t, int errCode) {
		if (uploadInfo == null) {
			return;
		}
		uploadInfo.setModifyTime(System.currentTimeMillis());
		AppLogger.logInfo("QLog", "errorCallback: code : " + errCode);
		if (t instanceof UnknownHostException || t instanceof SSLException
				|| t instanceof SocketException || t instanceof SocketTimeoutException) {
			// This branch also fails at once when no network is available, even if retries remain.
			if (uploadInfo.getNetworkRetry() < 5 && NetworkUtils.isNetworkAvailable(context)) {
				int networkType = NetworkUtils.getNetworkType(context);
				// On a mobile connection with mobile uploads disabled, the upload fails with code
				// 200 instead of retrying.
				if (networkType == TransferConstant.NET_WORK_STATE_MOBILE && !uploadInfo.isEnableMobileNetwork()) {
					// 非wifi 并且未开启非WiFi网络上传
					if (listener != null) {
						listener.onFailure(uploadInfo, new TransferException(t, 200));
					}
				} else {
					addUmengEvent(uploadInfo, t, errCode);
					getHandler().postDelayed(getNetworkRetry(), 1000);
				}
			} else {
				// 重试五次仍然失败
				if (listener != null) {
					listener.onFailure(uploadInfo, new TransferException(t, errCode));
				}
			}
		} else {
			// 未知异常
			if (uploadInfo.getRetryNum() < 5 && errCode != 14
					&& errCode != 16 && errCode != 1
					&& errCode != 15) {
				addUmengEvent(uploadInfo, t, errCode);
				getHandler().postDelayed(getRetryRunnable(), 1000);
			} else {
				if (listener != null) {
					listener.onFailure(uploadInfo, new TransferException(t, errCode));
				}
			}
		}
	}

	public Handler getHandler() {
		if (handler == null) {
			handler = new Handler();
		}
		return handler;
	}

	/**
	 * Cancels the previously queued retry, then builds one that raises the network and total retry
	 * counts before restarting the task.
	 */
	public Runnable getNetworkRetry() {
		if (handler != null && retryRunnable != null) {
			handler.removeCallbacks(retryRunnable);
		}
		retryRunnable = () -> {
			if (uploadInfo != null) {
				uploadInfo.setNetworkRetry(uploadInfo.getNetworkRetry() + 1);
				uploadInfo.setTotalRetryTime(uploadInfo.getTotalRetryTime() + 1);
				if (callback != null) {
					callback.onStart();
				}
			}
		};
		return retryRunnable;
	}

	/**
	 * Same as getNetworkRetry, but raises retryNum, the counter errorCallback uses for non-network
	 * failures.
	 */
	public Runnable getRetryRunnable() {
		if (handler != null && retryRunnable != null) {
			handler.removeCallbacks(retryRunnable);
		}
		retryRunnable = () -> {
			if (uploadInfo != null) {
				uploadInfo.setRetryNum(uploadInfo.getRetryNum() + 1);
				uploadInfo.setTotalRetryTime(uploadInfo.getTotalRetryTime() + 1);
				if (callback != null) {
					callback.onStart();
				}
			}
		};
		return retryRunnable;
	}

	/**
	 * Clears every pending message and runnable on the handler, including a queued retry, so the
	 * task is not restarted after stop.
	 */
	public void stop() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * The uploaded-file record and the preview cache entry are written only when the source file
	 * still exists on disk.
	 */
	public void successCallback() {
		if (uploadInfo == null) {
			return;
		}
		uploadInfo.setModifyTime(System.currentTimeMillis());
		String filePath = uploadInfo.getPath();
		if (!TextUtils.isEmpty(filePath)) {
			File uploadedFile = new File(filePath);
			if (uploadedFile.exists() && uploadedFile.isFile()) {
				FilePickerDaoHelper.getInstance(context).getUploadedFileDao().insert(new UploadedFile(filePath, AppPrefs.getInstance().getPassportId() + ""));
				// 在文件上传成功后，保存至预览业务的本地缓存中
				PreviewDataCache.getInstance().saveData(uploadInfo.getQuqiId() + "_1_" + uploadInfo.getNodeId() + "_1", uploadInfo.getPath());
			}
		}
		// Long.parseLong throws NumberFormatException if any of the three IDs is not a decimal
		// number. modifyTime is in milliseconds, so it is divided by 1000 for the update time.
		if (!TextUtils.isEmpty(uploadInfo.getQuqiId())
				&& !TextUtils.isEmpty(uploadInfo.getNodeId()) && !TextUtils.isEmpty(uploadInfo.getParentId())) {
			CloudFile file = DocInfoBuilder.newBuilder(100)
					.quqiId(Long.parseLong(uploadInfo.getQuqiId()))
					.nodeId(Long.parseLong(uploadInfo.getNodeId()))
					.parentId(Long.parseLong(uploadInfo.getParentId()))
					.type(FileTypes.typeNameForExtension(uploadInfo.getSuffix()))
					.name(FileUtils.getBaseName(uploadInfo.getName()))
					.suffix(uploadInfo.getSuffix())
					.updateTime(uploadInfo.getModifyTime() / 1000)
					.size(uploadInfo.getSize())
					.owner(AccountManager.getInstance().getUserName())
					.status(0)
					.build();
			FileCache.getInstance().add(file);
			EventBus.getDefault().post(new EventMessage(202, file));
		}
		if (listener != null) {
			listener.onSuccess(uploadInfo);
		}
		if (uploadInfo.getIsPic()) {
			// 删除上传的临时文件。
			deleteTempFile();
		}
	}

	/**
	 * Marks only the first file message of the given type with status 3. Nothing changes if none
	 * match.
	 */
	public void updateFileMsg(int type) {
		if (uploadInfo == null) {
			return;
		}
		for (UploadApplyRes.FileMsg fileMsg : uploadInfo.getFileMsgs()) {
			if (type == fileMsg.type) {
				fileMsg.status = 3;
				break;
			}
		}
	}
}
