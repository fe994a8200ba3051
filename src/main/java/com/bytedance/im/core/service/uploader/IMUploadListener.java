/*
 * Callbacks for the life of one upload, typed by the result T that onSuccess receives.
 */
package com.bytedance.im.core.service.uploader;

public interface IMUploadListener<T> {

  void onCancel();

  void onFailed(long errorCode, String errorMessage);

  void onProgress(int progress);

  void onStart();

  void onSuccess(T data);
}
