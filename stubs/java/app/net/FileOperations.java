// Stand-in for part of the Volcengine TOS SDK (the app holds the rest under tos/, transport/, app/transfer/status),
// which no registry serves: a small client that PUTs and GETs over OkHttp to the endpoint it is configured with.
package app.net;

import java.io.IOException;
import java.io.RandomAccessFile;

import app.transfer.status.DataTransferEvent;
import app.transfer.status.DataTransferListener;
import app.transfer.status.DataTransferStatus;
import com.volcengine.tos.TosClientException;
import com.volcengine.tos.TosException;
import input.UploadFileInput;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import request.TosCall;
import request.TosRequest;

/**
 * Runs file requests: an UploadFileInput uploads its slice of the file as one part, telling its listener
 * when it starts, after each 64 KiB sent, and when it succeeds or fails. A listener that throws a
 * TosException stops the upload with it.
 */
public class FileOperations {
    private static final int CHUNK = 64 * 1024;

    private final ObjectOperations objectOperations;
    private final HttpExecutor executor;
    private final RequestBuilder requestBuilder;
    private boolean retry = true;

    public FileOperations(ObjectOperations objectOperations, HttpExecutor executor, RequestBuilder requestBuilder) {
        this.objectOperations = objectOperations;
        this.executor = executor;
        this.requestBuilder = requestBuilder;
    }

    public FileOperations withRetry(boolean retry) {
        this.retry = retry;
        return this;
    }

    public TosCall newCall(TosRequest request) {
        if (!(request instanceof UploadFileInput)) {
            throw new TosClientException("tos: unsupported request " + request, null);
        }
        final UploadFileInput input = (UploadFileInput) request;
        final DataTransferListener listener = input.getDataTransferListener();
        final long total = input.getPartSize();
        notify(listener, DataTransferEvent.DATA_TRANSFER_STARTED, 0, 0, total);
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return total;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (RandomAccessFile file = new RandomAccessFile(input.getFilePath(), "r")) {
                    file.seek(input.getOffset());
                    byte[] buf = new byte[CHUNK];
                    long sent = 0;
                    while (sent < total) {
                        int n = file.read(buf, 0, (int) Math.min(buf.length, total - sent));
                        if (n < 0) throw new IOException("file ended at " + (input.getOffset() + sent));
                        sink.write(buf, 0, n);
                        sent += n;
                        FileOperations.notify(listener, DataTransferEvent.DATA_TRANSFER_RW, n, sent, total);
                    }
                }
            }
        };
        try {
            TosCall call = objectOperations.uploadPart(input.getUploadPartInput(), body);
            notify(listener, DataTransferEvent.DATA_TRANSFER_SUCCEED, 0, total, total);
            return call;
        } catch (TosException e) {
            notify(listener, DataTransferEvent.DATA_TRANSFER_FAILED, 0, 0, total);
            throw e;
        }
    }

    private static void notify(DataTransferListener listener, DataTransferEvent type, long once, long consumed, long total) {
        if (listener == null) return;
        listener.dataTransferStatusChange(new DataTransferStatus().setType(type).setRwOnceBytes(once).setConsumedBytes(consumed).setTotalBytes(total));
    }
}
