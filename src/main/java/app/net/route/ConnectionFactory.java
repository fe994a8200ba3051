package app.net.route;

import cz.msebera.android.httpclient.HttpException;

import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.HttpRequest;

import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Creates a {@link ManagedConnection} for a target and request.
 */
public interface ConnectionFactory {

    /**
     * Create a new connection for the given target.
     *
     * @param target    the target of the request
     * @param request   the request
     * @param context       the context for connection creation
     *
     * @return  a new connection
     */
    ManagedConnection connect(HttpHost target,
                                               HttpRequest request,
                                               HttpContext context)
            throws HttpException;
}
