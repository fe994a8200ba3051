package app.net.route;

import cz.msebera.android.httpclient.HttpHost;

import java.net.InetAddress;

/**
 * Route information.
 */
public interface RouteInfo {

    /**
     * Whether the route is tunnelled.
     */
    enum Tunnelling { PLAIN, TUNNELLED }

    /**
     * Whether the route is layered.
     */
    enum Layering { PLAIN, LAYERED }

    /**
     * Returns the target host for the route.
     */
    HttpHost getTargetHost();

    /**
     * Returns the local address to connect from.
     */
    InetAddress getLocalAddress();

    /**
     * Returns the number of hops in this route.
     */
    int getHopCount();

    /**
     * Returns the host at the specified hop.
     */
    HttpHost getHop(int hop);

    /**
     * Returns the proxy host.
     */
    HttpHost getProxyHost();

    /**
     * Returns {@code true} if this route is secure.
     */
    boolean isSecure();

    /**
     * Returns {@code true} if this route tunnels a proxy.
     */
    boolean isTunnelled();

    /**
     * Returns {@code true} if this route layers a protocol.
     */
    boolean isLayered();
}
