// Stand-in for part of the Volcengine TOS SDK (the app holds the rest under tos/, transport/, app/transfer/status),
// which no registry serves: a small client that PUTs and GETs over OkHttp to the endpoint it is configured with.
package request;

/** The answer to a request that has run: the HTTP status and the ETag the server gave. */
public class TosCall {
    private final int statusCode;
    private final String eTag;

    public TosCall(int statusCode, String eTag) {
        this.statusCode = statusCode;
        this.eTag = eTag;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getETag() {
        return eTag;
    }
}
