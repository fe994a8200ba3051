/*
 * Rebuilds each request with the User-Agent from AccountManager and each header entry whose key
 * and value are both non-null. When a listener is set and the request has a body, it also swaps in
 * a body that writes through a counting sink, reporting bytes written, the total and a done flag
 * after each chunk.
 */
package com.alranix.drivepro.http.interceptors;

import java.io.IOException;
import java.util.Map;

import app.session.AccountManager;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * For upload clients: adds the User-Agent and the given headers, and wraps the request body so
 * the listener hears how many bytes have been written so far.
 */
public class UploadProgressInterceptor implements Interceptor {

    private final UploadProgressListener listener;
    private final Map<String, Object> headers;

    public UploadProgressInterceptor(UploadProgressListener listener, Map<String, Object> headers) {
        this.listener = listener;
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder()
                .header("User-Agent", AccountManager.getInstance().getUserAgent());
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    // header() replaces any earlier value under that name, so a map entry can
                    // override the User-Agent.
                    builder.header(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        if (listener != null && request.body() != null) {
            // The method is passed again so that only the body changes and the verb stays.
            builder.method(request.method(), new ProgressRequestBody(request.body(), listener));
        }
        return chain.proceed(builder.build());
    }

    private static class ProgressRequestBody extends RequestBody {

        private final RequestBody body;
        private final UploadProgressListener listener;

        ProgressRequestBody(RequestBody body, UploadProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once before writing; when the length is -1 (unknown), the done flag stays
            // false.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Bytes pass on before they are counted, so chunks of 8192 and 1808 on a
                    // 10000-byte body report 8192/false, then 10000/true.
                    super.write(source, byteCount);
                    written += byteCount;
                    listener.progress(written, total, written == total);
                }
            });
            body.writeTo(counting);
            // The wrapping buffer holds bytes until it is flushed; without this the tail would
            // reach neither the sink nor the listener.
            counting.flush();
        }
    }
}
