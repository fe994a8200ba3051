// Stand-in for ByteDance TTNet (Cronet based), which no registry serves: requests go out through OkHttp.
package com.bytedance.ttnet.http;

/** What TTNet records about one request. */
public class HttpRequestInfo {
    public String url;
    public long requestStart;
    public long requestEnd;
}
