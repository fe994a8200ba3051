// Stand-in for part of the Volcengine TOS SDK (the app holds the rest under tos/, transport/, app/transfer/status),
// which no registry serves: a small client that PUTs and GETs over OkHttp to the endpoint it is configured with.
package app.net;

/** The client's operations together. */
public class TosApi {
    private final BucketOperations bucketOperations;
    private final ObjectOperations objectOperations;
    private final FileOperations fileOperations;
    private final TokenOperations tokenOperations;

    public TosApi(BucketOperations bucketOperations, ObjectOperations objectOperations, FileOperations fileOperations, TokenOperations tokenOperations) {
        this.bucketOperations = bucketOperations;
        this.objectOperations = objectOperations;
        this.fileOperations = fileOperations;
        this.tokenOperations = tokenOperations;
    }
}
