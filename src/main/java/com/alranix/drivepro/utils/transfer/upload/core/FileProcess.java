/*
 * Checks an upload's source file on an I/O thread and emits a result code on the main thread. The
 * code is 0 when the file is usable and non-zero otherwise. On success the upload's
 * request-message list holds exactly one entry, built from its ID, MD5 and size, and the first
 * successful check stores both the MD5 and the SHA-256.
 */
package com.alranix.drivepro.utils.transfer.upload.core;

import android.text.TextUtils;

import com.alranix.drivepro.utils.transfer.upload.model.FileReqMsg;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;

import java.io.File;

import app.env.CodecUtils;

import app.util.AppLogger;

import schedulers.IoScheduler;

import io.reactivex.Observable;

import mainthread.MainThreadScheduler;

import io.reactivex.functions.Function;

public class FileProcess {

	public static Observable<Integer> prepareFile(UploadInfo uploadInfo) {
		AppLogger.logInfo("QLog", "prepareFile: -----------");
		return Observable.just(uploadInfo)
				.map(new Function<UploadInfo, Integer>() {
					@Override
					public Integer apply(UploadInfo uploadInfo) throws Exception {
						synchronized (this) {
							try {
								uploadInfo.getFileReqMsgs().clear();
								// 原文件信息
								String path = uploadInfo.getPath();
								if (TextUtils.isEmpty(path)) {
									return 1;
								}
								File file = new File(path);
								if (!file.exists() || !file.isFile()) {
									return 1;
								}
								String newMd5 = CodecUtils.md5OfFile(file);
								String newSHA = CodecUtils.sha256OfFile(file);
								// A stored MD5 means the file was hashed on an earlier pass. If
								// the current MD5 differs, the file has changed, and the check
								// fails with 1 instead of overwriting the digests.
								if (!TextUtils.isEmpty(uploadInfo.getFileMd5())) {
									if (!uploadInfo.getFileMd5().equals(newMd5)) {
										return 1;
									}
								} else {
									uploadInfo.setFileMd5(newMd5);
									uploadInfo.setFileSHA(newSHA);
								}
								uploadInfo.getFileReqMsgs().add(new FileReqMsg(uploadInfo.getUploadId(), uploadInfo.getFileMd5(), uploadInfo.getSize(), 1));
								return 0;
							} catch (Exception e) {
								e.printStackTrace();
								String msg = e.getMessage();
								// An exception whose message mentions "Permission" yields 14.
								// UploadTaskImpl passes non-zero codes to errorCallback, which
								// never retries code 14.
								if (!TextUtils.isEmpty(msg) && msg.contains("Permission")) {
									return 14;
								}
								return 1;
							}
						}
					}
				}).subscribeOn(IoScheduler.get())
				.observeOn(MainThreadScheduler.get());
	}
}
