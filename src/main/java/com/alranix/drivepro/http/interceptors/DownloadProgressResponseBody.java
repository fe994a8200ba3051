/*
 * Wraps a response body so that each read from its source adds to a running byte count, which goes
 * to a DownloadProgressListener with the total length and an end flag; type and length pass
 * straight through to the wrapped body.
 */
package com.alranix.drivepro.http.interceptors;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps a download body and tells the listener how many bytes have been read as it is consumed.
 */
public class DownloadProgressResponseBody extends ResponseBody {

    private final ResponseBody body;
    private final DownloadProgressListener listener;
    private BufferedSource source;

    public DownloadProgressResponseBody(ResponseBody body, DownloadProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built on the first call and cached, so every caller reads through one counter; a new
        // wrapper per call would restart totalRead at zero.
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long totalRead = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // A read of -1 marks the end and adds nothing, so reads of 8192 then -1 report
                    // 8192/false, then 8192/true.
                    totalRead += read != -1 ? read : 0;
                    if (listener != null) {
                        listener.progress(totalRead, body.contentLength(), read == -1);
                    }
                    return read;
                }
            });
        }
        return source;
    }
}
