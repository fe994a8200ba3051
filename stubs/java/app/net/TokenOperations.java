// Stand-in for part of the Volcengine TOS SDK (the app holds the rest under tos/, transport/, app/transfer/status),
// which no registry serves: a small client that PUTs and GETs over OkHttp to the endpoint it is configured with.
package app.net;

import auth.Credentials;

/** Pre-signed URL requests; the app makes none. */
public class TokenOperations {
    private final RequestBuilder requestBuilder;
    private final Credentials credentials;

    public TokenOperations(RequestBuilder requestBuilder, Credentials credentials) {
        this.requestBuilder = requestBuilder;
        this.credentials = credentials;
    }
}
