package app.dns;

/**
 * A DNS cache that is told when a connection to one of a host's resolved addresses failed, so it
 * can stop handing out that address.
 */
public interface HostCache {

    void reportFailure(String host, String ip);
}
