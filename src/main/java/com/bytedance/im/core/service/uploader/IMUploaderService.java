/*
 * Sets out the upload service: start an image or video upload with a token and a listener for the
 * typed result, or cancel by uuid. The TYPE_ constants number four kinds of file, from 0 to 3.
 */
package com.bytedance.im.core.service.uploader;

import android.net.Uri;

import com.bytedance.im.core.service.ExpandService;

public interface IMUploaderService extends ExpandService {

  int TYPE_FILE = 0;
  int TYPE_IMAGE = 1;
  int TYPE_VIDEO = 2;
  int TYPE_AUDIO = 3;

  boolean cancelUpload(String uuid);

  void uploadImage(String uuid, String source, Uri path, int scene, boolean isEncrypt,
      IMUploadTokenInfo uploadToken, IMUploadListener<IMImageUploadResult> listener);

  void uploadVideo(String uuid, String path, Uri coverUri, int scene, boolean isEncrypt,
      IMUploadTokenInfo uploadToken, IMUploadListener<IMVideoUploadResult> listener);
}
