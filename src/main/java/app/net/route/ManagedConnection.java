package app.net.route;

import cz.msebera.android.httpclient.conn.ManagedHttpClientConnection;

/**
 * A client connection that a {@link ConnectionFactory} opens for one route and that the
 * connection manager then owns.
 */
public interface ManagedConnection extends ManagedHttpClientConnection {
}
