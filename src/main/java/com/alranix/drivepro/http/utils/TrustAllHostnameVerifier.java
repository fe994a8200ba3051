/*
 * Despite its name, checks host names by passing each verify call to the platform default
 * HostnameVerifier, which is read once when the class loads.
 */
package com.alranix.drivepro.http.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAllHostnameVerifier implements HostnameVerifier {

    /**
     * Read once at class initialization, so a later HttpsURLConnection.setDefaultHostnameVerifier
     * call does not change what this class uses.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
