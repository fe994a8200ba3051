// Stand-in for part of the Volcengine TOS SDK (the app holds the rest under tos/, transport/, app/transfer/status),
// which no registry serves: a small client that PUTs and GETs over OkHttp to the endpoint it is configured with.
package app.net;

import java.util.Map;

import auth.Credentials;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Builds requests to the endpoint: path style, {endpoint}/{bucket}/{key}, or with a custom domain
 * {endpoint}/{key}; the credentials go in the headers Authorization ("TOS " + access key id) and
 * X-Tos-Security-Token.
 */
public class RequestBuilder {
    private final Credentials credentials;
    private final String endpoint;
    private boolean customDomain;

    public RequestBuilder(Credentials credentials, String endpoint) {
        this.credentials = credentials;
        this.endpoint = endpoint.contains("://") ? endpoint : "https://" + endpoint;
    }

    public RequestBuilder withCustomDomain(boolean customDomain) {
        this.customDomain = customDomain;
        return this;
    }

    public Request.Builder newBuilder(String bucket, String key, Map<String, String> query) {
        HttpUrl base = HttpUrl.get(endpoint);
        HttpUrl.Builder url = base.newBuilder();
        if (!customDomain && bucket != null) url.addPathSegment(bucket);
        if (key != null) url.addPathSegments(key);
        if (query != null) {
            for (Map.Entry<String, String> e : query.entrySet()) url.addQueryParameter(e.getKey(), e.getValue());
        }
        Request.Builder b = new Request.Builder().url(url.build());
        if (credentials != null) {
            if (credentials.getAccessKeyId() != null) b.header("Authorization", "TOS " + credentials.getAccessKeyId());
            if (credentials.getSecurityToken() != null) b.header("X-Tos-Security-Token", credentials.getSecurityToken());
        }
        return b;
    }
}
