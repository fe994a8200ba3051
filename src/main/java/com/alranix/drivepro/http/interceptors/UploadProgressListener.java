/*
 * Callback for upload progress: bytes written, total length, done flag.
 */
package com.alranix.drivepro.http.interceptors;

public interface UploadProgressListener {
    void progress(long writeCount, long contentLength, boolean done);
}
