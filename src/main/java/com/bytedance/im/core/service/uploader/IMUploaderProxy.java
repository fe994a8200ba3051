/*
 * Keeps one process-wide cache of upload proxies, identified by uuid plus path, so an upload can
 * be found again, reused or cancelled by uuid. Each proxy passes listener callbacks on to its
 * current listener and never lets progress go backwards. It also holds a container that does the
 * real stopping and carries the uploader object. getProxy returns the cached proxy or creates and
 * caches a new one, and onSuccess, onFailed and stop take the proxy out of the cache again. The
 * static methods are synchronized on the class; the instance fields are not guarded.
 */
package com.bytedance.im.core.service.uploader;

import android.text.TextUtils;

import com.bytedance.im.core.service.log.IMLogService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;

public class IMUploaderProxy<T, R>  implements IMUploadListener<T>, IMUploader {
  private static final String TAG = "IMUploaderProxy";
  private String uuid;
  private String path;
  /**
   * Shared by all instances. Matching uses equals, that is uuid plus path.
   */
  private static final ConcurrentLinkedQueue<IMUploaderProxy<?,?>> cacheMsgUploader = new ConcurrentLinkedQueue<>();
  /**
   * The highest progress passed on so far, starting at 0.
   */
  private int progress = 0;
  private IMUploadListener<T> uploadListener;
  private IMLogService logger;
  private IMUploaderContainer container;

  /**
   * An older entry with the same uuid and path is dropped before the newest proxy is added, so
   * proxies of other uploads stay cached. Adding B while A is cached keeps both. A null argument
   * changes nothing.
   */
  public static synchronized void add(IMUploaderProxy<?,?> proxy) {
    if (proxy != null) {
      cacheMsgUploader.remove(proxy);
      cacheMsgUploader.add(proxy);
    }
  }

  /**
   * Stops every cached proxy with this uuid, whatever its path, and returns true if at least one
   * matched. A null or empty uuid returns false. stop may call remove, which takes the same class
   * lock again (Java locks are reentrant) and changes the queue mid-loop; the
   * ConcurrentLinkedQueue iterator allows that.
   */
  public static synchronized boolean cancelAll(String uuid) {
    if (TextUtils.isEmpty(uuid)) {
      return false;
    }
    boolean retVal = false;
    Iterator<IMUploaderProxy<?, ?>> iterator = cacheMsgUploader.iterator();
    while (iterator.hasNext()) {
      IMUploaderProxy<?, ?> uploaderProxy = iterator.next();
      if (uploaderProxy != null && uuid.equals(uploaderProxy.getUuid())) {
        uploaderProxy.stop();
        retVal = true;
      }
    }
    return retVal;
  }

  public static synchronized void clear() {
    cacheMsgUploader.clear();
  }

  /**
   * Scans the queue and returns the first proxy whose uuid and path both equal the arguments.
   * Returns null if either argument is empty or nothing matches.
   */
  public static synchronized IMUploader get(String uuid, String path) {
    if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(path)) {
      return null;
    }
    Iterator<IMUploaderProxy<?,?>> iterator = cacheMsgUploader.iterator();
    while (iterator.hasNext()) {
      IMUploaderProxy<?,?> uploaderProxy = iterator.next();
      if (uploaderProxy != null && uuid.equals(uploaderProxy.getUuid()) &&
          path.equals(uploaderProxy.getPath())) {
        return uploaderProxy;
      }
    }
    return null;
  }


  /**
   * Returns the cached proxy when there is one and sets its uuid and path again. Otherwise it
   * builds a proxy with no listener and no container and caches it, so the caller must then call
   * setUploadListener and setContainer. Any Throwable during the lookup leads to the new-proxy
   * path. logger must be non-null.
   */
  public static <T, K> IMUploaderProxy<T, K> getProxy(String uuid, String path, IMLogService logger) {
    IMUploaderProxy<T, K> proxy = null;
    try {
      proxy = (IMUploaderProxy<T, K>) IMUploaderProxy.get(uuid, path);
      if (proxy != null) {
        logger.log(IMLogService.level_error, TAG, "uuid: " + uuid + ", use cache proxy");
        proxy.setPath(path);
        proxy.setUuid(uuid);
      }
    } catch (Throwable e) {
      logger.log(IMLogService.level_error, TAG, "" + e.getMessage());
      proxy = null;
    }
    if (proxy == null) {
      logger.log(IMLogService.level_info, TAG, "uuid: " + uuid + ", use new proxy and cache");
      proxy = new IMUploaderProxy<>(uuid, path, null, null, logger);
      IMUploaderProxy.add(proxy);
    }
    return proxy;
  }

  /**
   * Collects the matches first and removes them afterwards with removeAll. removeAll compares with
   * equals, so it drops every entry equal by uuid and path.
   */
  public static synchronized void remove(String uuid, String path) {
    if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(path)) {
      return;
    }
    List<IMUploaderProxy<?,?>> removeWorkList = new ArrayList<>();
    Iterator<IMUploaderProxy<?,?>> iterator = cacheMsgUploader.iterator();
    while (iterator.hasNext()) {
      IMUploaderProxy<?,?> uploaderProxy = iterator.next();
      if (uploaderProxy != null && uuid.equals(uploaderProxy.getUuid()) &&
          path.equals(uploaderProxy.getPath())) {
        removeWorkList.add(uploaderProxy);
      }
    }
    cacheMsgUploader.removeAll(removeWorkList);
  }

  /**
   * Two proxies with the same uuid and path are equal, whatever their listener, container or
   * progress. hashCode uses the same two fields, and the cache relies on this.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    IMUploaderProxy<?,?> that = (IMUploaderProxy<?,?>) o;
    return Objects.equals(this.uuid, that.uuid) && Objects.equals(this.path, that.path);
  }

  public String getPath() {
    return path;
  }

  /**
   * Returns the object the container holds, cast to R without a check, or null when no container
   * is set.
   */
  public R getUploader() {
    if (container != null) {
      return container.getData();
    }
    return null;
  }

  public String getUuid() {
    return uuid;
  }

  @Override
  public int hashCode() {
    return Objects.hash(uuid, path);
  }

  @Override
  public void onCancel() {
    if (uploadListener != null) {
      uploadListener.onCancel();
    }
  }

  /**
   * Tells the listener first, then removes this uuid and path from the cache, so a later getProxy
   * builds a fresh proxy.
   */
  @Override
  public void onFailed(long errCode, String errMsg) {
    if (uploadListener != null) {
      uploadListener.onFailed(errCode, errMsg);
    }
    IMUploaderProxy.remove(uuid, path);
    logger.log(IMLogService.level_info, TAG, "onFailed and remove: " + uuid + ", " + path);
  }

  /**
   * Progress is tracked only while a listener is set. After 60 has been passed on, a report of 40
   * is dropped, while a second 60 still goes through, because only strictly smaller values are
   * skipped.
   */
  @Override
  public void onProgress(int progress) {
    if (uploadListener != null) {
      if (this.progress > progress) {
        return;//防止进度倒退
      }
      this.progress = progress;
      uploadListener.onProgress(progress);
    }
  }

  @Override
  public void onStart() {
    if (uploadListener != null) {
      uploadListener.onStart();
    }
  }

  /**
   * Same order as onFailed: the listener is told first, then the cache entry is removed.
   */
  @Override
  public void onSuccess(T data) {
    if (uploadListener != null) {
      uploadListener.onSuccess(data);
    }
    IMUploaderProxy.remove(uuid, path);
    logger.log(IMLogService.level_info, TAG, "onSuccess and remove: " + uuid + ", " + path);
  }

  public void setContainer(IMUploaderContainer container) {
    this.container = container;
  }


  public void setPath(String path) {
    this.path = path;
  }

  public void setUploadListener(IMUploadListener<T> uploadListener) {
    this.uploadListener = uploadListener;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  /**
   * Without a container this only logs. With one, it stops the container; if a listener is set, it
   * also calls onCancel, removes the cache entry and clears the listener, so a second stop reaches
   * no listener. When there is no listener, the cache entry stays.
   */
  @Override
  public void stop() {
    logger.log(IMLogService.level_info, TAG, "stop upload: " + uuid);
    if (container != null) {
      container.stop();
      if (uploadListener != null) {
        onCancel();
        IMUploaderProxy.remove(uuid, path);
        uploadListener = null;
      }
      logger.log(IMLogService.level_info, TAG, "stop upload done: " + uuid);
    }
  }

  /**
   * The new proxy is not added to the cache here; getProxy or add does that.
   */
  public IMUploaderProxy(String uuid, String path, IMUploadListener<T> uploadListener, IMUploaderContainer container, IMLogService logService) {
    this.uuid = uuid;
    this.path = path;
    this.logger = logService;
    this.container = container;
    this.uploadListener = uploadListener;
  }

  /**
   * Pairs a stop action with an untyped data object. getData casts to whatever type the caller
   * expects, so a wrong type fails only where the value is used.
   */
  public static abstract class IMUploaderContainer {

    private Object data = null;

    public <V> V getData() {
      return (V) data;
    }

    public abstract void stop();

    public void setData(Object data) {
      this.data = data;
    }

  }
}
