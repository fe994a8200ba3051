package com.bytedance.im.core.service.net.http;

/**
 * Both outcomes also receive the request url, request id and HTTP status code (-1000 when no
 * response came), so failures can be logged like successes.
 */
public interface HttpCallback {

  void onFailure(Exception e, String url, String requestId, int statusCode);

  void onResponse(HttpResponse response, String url, String requestId, int statusCode);
}
