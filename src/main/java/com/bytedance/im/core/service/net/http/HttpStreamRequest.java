/*
 * Describes a streamed HTTP read by a path, query parameters and a url. All three are null until
 * set, and the getters return the stored references.
 */
package com.bytedance.im.core.service.net.http;

import java.util.Map;

public class HttpStreamRequest {

  private String path;
  private Map<String, String> queryMap;
  private String url;

  public String getPath() {
    return path;
  }

  public Map<String, String> getQueryMap() {
    return queryMap;
  }

  public String getUrl() {
    return url;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setQueryMap(Map<String, String> queryMap) {
    this.queryMap = queryMap;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
