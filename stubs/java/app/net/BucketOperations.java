// Stand-in for part of the Volcengine TOS SDK (the app holds the rest under tos/, transport/, app/transfer/status),
// which no registry serves: a small client that PUTs and GETs over OkHttp to the endpoint it is configured with.
package app.net;

/** Bucket requests; the app makes none. */
public class BucketOperations {
    private final HttpExecutor executor;
    private final RequestBuilder requestBuilder;

    public BucketOperations(HttpExecutor executor, RequestBuilder requestBuilder) {
        this.executor = executor;
        this.requestBuilder = requestBuilder;
    }
}
