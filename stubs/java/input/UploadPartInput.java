// Stand-in for part of the Volcengine TOS SDK (the app holds the rest under tos/, transport/, app/transfer/status),
// which no registry serves: a small client that PUTs and GETs over OkHttp to the endpoint it is configured with.
package input;

/** Which part of which multipart upload: bucket, key, upload id and part number (from 1). */
public class UploadPartInput {
    private String bucket;
    private String key;
    private String uploadId;
    private int partNumber;

    public UploadPartInput setBucket(String bucket) { this.bucket = bucket; return this; }

    public UploadPartInput setKey(String key) { this.key = key; return this; }

    public UploadPartInput setUploadId(String uploadId) { this.uploadId = uploadId; return this; }

    public UploadPartInput setPartNumber(int partNumber) { this.partNumber = partNumber; return this; }

    public String getBucket() { return bucket; }

    public String getKey() { return key; }

    public String getUploadId() { return uploadId; }

    public int getPartNumber() { return partNumber; }
}
