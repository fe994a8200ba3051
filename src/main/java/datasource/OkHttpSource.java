/*
 * Implements the player's open, read and close cycle. open builds one OkHttp request from the
 * DataSpec, runs it synchronously, checks the status and moves the body stream to the start
 * position. read then drains that stream and counts down bytesRemaining, and close releases the
 * response. The Factory gives each player source its own instance, all sharing one Call.Factory;
 * the fields hold per-open state, so one instance serves one open at a time.
 */
package datasource;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Media data source that fetches over HTTP through an OkHttp client, so the player's requests get
 * the client's cookies, interceptors and timeouts. Byte ranges are asked for with a Range header.
 */
public class OkHttpSource extends BaseDataSource {

    public static final class Factory implements DataSource.Factory {
        private final Call.Factory callFactory;

        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        @Override
        public DataSource createDataSource() {
            return new OkHttpSource(callFactory);
        }
    }

    private final Call.Factory callFactory;
    private DataSpec dataSpec;
    private Response response;
    private InputStream stream;
    /**
     * C.LENGTH_UNSET when the length is unknown; otherwise it counts down to 0, where read reports
     * end of input.
     */
    private long bytesRemaining;
    private boolean opened;

    public OkHttpSource(Call.Factory callFactory) {
        super(true);
        this.callFactory = callFactory;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        transferInitializing(dataSpec);
        Request.Builder builder = new Request.Builder().url(dataSpec.uri.toString());
        for (Map.Entry<String, String> header : dataSpec.httpRequestHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // Example: position 100 with length 50 gives "bytes=100-149"; position 100 with unknown
        // length gives "bytes=100-"; position 0 with unknown length sends no Range header.
        if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
            String range = "bytes=" + dataSpec.position + "-";
            if (dataSpec.length != C.LENGTH_UNSET) {
                range += dataSpec.position + dataSpec.length - 1;
            }
            builder.header("Range", range);
        }
        RequestBody body = null;
        if (dataSpec.httpBody != null) {
            body = RequestBody.create(null, dataSpec.httpBody);
        } else if (dataSpec.httpMethod == DataSpec.HTTP_METHOD_POST) {
            body = RequestBody.create(null, new byte[0]);
        }
        builder.method(dataSpec.getHttpMethodString(), body);
        try {
            response = callFactory.newCall(builder.build()).execute();
            stream = response.body().byteStream();
        } catch (IOException e) {
            throw new HttpDataSource.HttpDataSourceException("Unable to connect", e, dataSpec,
                    HttpDataSource.HttpDataSourceException.TYPE_OPEN);
        }
        if (!response.isSuccessful()) {
            int code = response.code();
            Map<String, List<String>> headers = response.headers().toMultimap();
            String message = response.message();
            // The code, message and headers are read before closeQuietly releases the response.
            closeQuietly();
            throw new HttpDataSource.InvalidResponseCodeException(code, message, headers, dataSpec);
        }
        // A server that ignores the Range header answers 200 with the whole body: skip to position.
        long skip = response.code() == 200 ? dataSpec.position : 0;
        // Example: position 1000, unknown length, and a 200 answer with contentLength 5000 give
        // skip 1000 and bytesRemaining 4000; a 206 answer with contentLength 4000 gives skip 0 and
        // bytesRemaining 4000.
        if (dataSpec.length != C.LENGTH_UNSET) {
            bytesRemaining = dataSpec.length;
        } else {
            long contentLength = response.body().contentLength();
            bytesRemaining = contentLength != -1 ? contentLength - skip : C.LENGTH_UNSET;
        }
        // Set before transferStarted, so a later close still reports transferEnded when the skip
        // loop below fails.
        opened = true;
        transferStarted(dataSpec);
        while (skip > 0) {
            long skipped = stream.skip(skip);
            // skip may return 0 without being at the end; a single read tells the two apart: -1
            // means the body ended before the requested position, otherwise that one byte counts
            // as skipped.
            if (skipped <= 0) {
                if (stream.read() == -1) {
                    throw new HttpDataSource.HttpDataSourceException(dataSpec,
                            HttpDataSource.HttpDataSourceException.TYPE_OPEN);
                }
                skipped = 1;
            }
            skip -= skipped;
        }
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        // The int cast can't overflow, because Math.min caps the value at readLength.
        int toRead = bytesRemaining == C.LENGTH_UNSET ? readLength : (int) Math.min(bytesRemaining, readLength);
        int read;
        try {
            read = stream.read(buffer, offset, toRead);
        } catch (IOException e) {
            throw new HttpDataSource.HttpDataSourceException(e, dataSpec,
                    HttpDataSource.HttpDataSourceException.TYPE_READ);
        }
        // A body that ends early ends the read, even while bytesRemaining is still positive.
        if (read == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        if (bytesRemaining != C.LENGTH_UNSET) {
            bytesRemaining -= read;
        }
        bytesTransferred(read);
        return read;
    }

    @Override
    public Uri getUri() {
        // Gives the URL of the request that produced the final response, which differs from the
        // spec URI when OkHttp has followed redirects.
        return response == null ? null : Uri.parse(response.request().url().toString());
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return response == null ? super.getResponseHeaders() : response.headers().toMultimap();
    }

    @Override
    public void close() {
        // transferEnded fires once per successful open; the response is released on every call,
        // including after a failed open.
        if (opened) {
            opened = false;
            transferEnded();
        }
        closeQuietly();
    }

    private void closeQuietly() {
        if (response != null) {
            response.close();
            response = null;
        }
        stream = null;
    }
}
