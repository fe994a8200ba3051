/*
 * Adapts a Go2AndroidReader into an okio Source, so a stream from an ObjectRequest can serve as an
 * OkHttp response body. read first checks the call for cancellation, then fills a private buffer
 * from the reader until it holds the requested count or the reader signals its end. close closes
 * the reader and only logs failures.
 */
package com.alranix.drivepro.http.interceptors;

import androidx.annotation.NonNull;

import com.alranix.gojni.curia.Go2AndroidReader;
import com.alranix.gojni.curia.ObjectRequest;

import java.io.IOException;

import okhttp3.Interceptor;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

public class CuriaSource implements Source {
    private Go2AndroidReader reader;
    Interceptor.Chain chain;
    ObjectRequest objectRequest;
    private Buffer decodeBuffer = new Buffer();

    public CuriaSource(Interceptor.Chain chain, ObjectRequest objectRequest,Go2AndroidReader reader) throws Exception {
        this.reader = reader;
        this.chain = chain;
        this.objectRequest = objectRequest;
    }

    @Override
    public long read(@NonNull Buffer sink, long byteCount) throws IOException {
        // A canceled call also cancels the object request, so the underlying transfer stops, and
        // the read fails with IOException.
        if (chain != null && chain.call().isCanceled() && objectRequest != null) {
            try {
                objectRequest.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            throw new IOException("Canceled");
        }

        if (decodeBuffer.size() >= byteCount) {
            sink.write(decodeBuffer, byteCount);
            return byteCount;
        }

        boolean needAppend = true;
        // Each pass reads up to byteCount bytes, and a negative count ends the loop. For example,
        // byteCount 8192 with reads of 3000 then 5192 fills the buffer to 8192 and returns all of
        // it.
        while (decodeBuffer.size() < byteCount && needAppend) {
            try {
                byte[] dataSlice = new byte[(int) byteCount];
                long l = reader.read(dataSlice);
                if (l < 0) {
                    needAppend = false;
                } else {
                    decodeBuffer.write(dataSlice, 0, (int) l);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new IOException(e.getMessage());
            }

        }

        long toReturn = Math.min(byteCount, decodeBuffer.size());
        // An empty buffer after the reader has ended means end of stream, which the Source
        // contract reports as -1.
        if (toReturn == 0) {
            return -1;
        }
        sink.write(decodeBuffer, toReturn);
        return toReturn;
    }

    @Override
    public @NonNull Timeout timeout() {
        return null;
    }

    @Override
    public void close() throws IOException {
        try {
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
