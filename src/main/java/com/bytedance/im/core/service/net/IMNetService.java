/*
 * Base class for the network service. The ExpandService lifecycle hooks are empty, so subclasses
 * override only the ones they need, but they must implement enqueue and getHttpStream.
 */
package com.bytedance.im.core.service.net;

import android.app.Application;

import com.bytedance.im.core.service.ExpandService;
import com.bytedance.im.core.service.IMAccessor;
import com.bytedance.im.core.service.net.http.HttpCallback;
import com.bytedance.im.core.service.net.http.HttpRequest;
import com.bytedance.im.core.service.net.http.HttpStreamRequest;

import java.io.InputStream;

public abstract class IMNetService implements ExpandService {

  @Override
  public void init(Application context, IMAccessor imAccessor) {
  }

  @Override
  public void onConfigReady(String config) {

  }

  @Override
  public void onLogin(Application context, long uid) {

  }

  @Override
  public void onLogout() {

  }


  @Override
  public void unInit(Application context) {

  }

  /**
   * The outcome is delivered through callback, not returned. ClientBridge.sendHttp calls this
   * method.
   */
  public abstract void enqueue(HttpRequest request, HttpCallback callback);

  /**
   * ClientBridge.sendHttpStream passes this stream to its own caller unchanged.
   */
  public abstract InputStream getHttpStream(HttpStreamRequest streamRequest);
}
