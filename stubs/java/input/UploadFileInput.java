// Stand-in for part of the Volcengine TOS SDK (the app holds the rest under tos/, transport/, app/transfer/status),
// which no registry serves: a small client that PUTs and GETs over OkHttp to the endpoint it is configured with.
package input;

import app.transfer.status.DataTransferListener;
import request.TosRequest;

/** Uploads partSize bytes of the file at filePath, from offset, as the given part. */
public class UploadFileInput implements TosRequest {
    private UploadPartInput uploadPartInput;
    private String filePath;
    private long partSize;
    private long offset;
    private DataTransferListener dataTransferListener;

    public UploadFileInput setUploadPartInput(UploadPartInput input) { this.uploadPartInput = input; return this; }

    public UploadFileInput setFilePath(String filePath) { this.filePath = filePath; return this; }

    public UploadFileInput setPartSize(long partSize) { this.partSize = partSize; return this; }

    public UploadFileInput setOffset(long offset) { this.offset = offset; return this; }

    public UploadFileInput setDataTransferListener(DataTransferListener listener) { this.dataTransferListener = listener; return this; }

    public UploadPartInput getUploadPartInput() { return uploadPartInput; }

    public String getFilePath() { return filePath; }

    public long getPartSize() { return partSize; }

    public long getOffset() { return offset; }

    public DataTransferListener getDataTransferListener() { return dataTransferListener; }
}
