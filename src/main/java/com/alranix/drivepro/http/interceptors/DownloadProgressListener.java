/*
 * Callback for download progress: bytes read, total length, done flag.
 */
package com.alranix.drivepro.http.interceptors;

public interface DownloadProgressListener {
    void progress(long bytesRead, long contentLength, boolean done);
}
