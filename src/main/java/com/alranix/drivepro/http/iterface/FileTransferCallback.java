/*
 * Adds transfer progress reports and delivery of the request's HttpTracker to the basic HTTP
 * callback.
 */
package com.alranix.drivepro.http.iterface;

import com.alranix.drivepro.http.core.HttpTracker;

public interface FileTransferCallback extends SimpleHttpCallback {
    void progress(long currentLength, long totalLen, boolean done);
    void getHttpTrack(HttpTracker httpTracker);
}
