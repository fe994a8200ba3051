/*
 * A handle whose only operation stops a running upload. IMUploaderProxy implements it.
 */
package com.bytedance.im.core.service.uploader;

public interface IMUploader {

  void stop();
}
