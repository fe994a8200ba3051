// Stand-in for part of the Volcengine TOS SDK (the app holds the rest under tos/, transport/, app/transfer/status),
// which no registry serves: a small client that PUTs and GETs over OkHttp to the endpoint it is configured with.
package app.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import transport.TransportConfig;

/** Runs requests on an OkHttp client with the configured time-outs. */
public class DefaultHttpExecutor implements HttpExecutor {
    private final OkHttpClient client;

    public DefaultHttpExecutor(TransportConfig config) {
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        if (config != null) {
            b.connectTimeout(config.getConnectTimeoutMills(), TimeUnit.MILLISECONDS)
                    .readTimeout(config.getReadTimeoutMills(), TimeUnit.MILLISECONDS)
                    .writeTimeout(config.getWriteTimeoutMills(), TimeUnit.MILLISECONDS);
        }
        client = b.build();
    }

    @Override
    public Response execute(Request request) throws IOException {
        return client.newCall(request).execute();
    }
}
