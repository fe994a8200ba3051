/*
 * Identity handle for one request; getObserver sets isNeedCallback on unchanged data.
 */
package com.alranix.drivepro.http.core;

public class HttpTracker {
    private String  url;
    public boolean  isNeedCallback;

    public HttpTracker(String url) {
        this.url = url;
    }
}
