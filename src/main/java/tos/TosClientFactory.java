/*
 * Creates a TosClient for a configuration and exposes it only as a RequestFactory.
 */
package tos;

public class TosClientFactory {

    public RequestFactory createClient(ClientConfiguration config) {
        return new TosClient(config);
    }

}
