/*
 * OkHttp interceptor that sends requests for a fixed set of host names straight to fixed IP
 * addresses by rewriting the request URL's host; other hosts pass through unchanged.
 */
package com.alranix.drivepro.utils.transfer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ProxyInterceptor implements Interceptor {

    /**
     * Only exact host matches are rewritten; a subdomain not listed here keeps its own host.
     */
    private final Map<String, String> domainToIpMap = new HashMap<>();

    public ProxyInterceptor() {
        domainToIpMap.put("app.example", "203.0.113.10");
        domainToIpMap.put("group.app.example", "203.0.113.10");
        domainToIpMap.put("exp.app.example", "203.0.113.10");
        domainToIpMap.put("api.app.example", "203.0.113.10");
        domainToIpMap.put("cdn.app.example", "203.0.113.10");
        domainToIpMap.put("www.app.example", "203.0.113.10");

        domainToIpMap.put("downloadsource.app.example", "203.0.113.20");
        domainToIpMap.put("upload.app.example", "203.0.113.20");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String originalHost = request.url().host();

        if (domainToIpMap.containsKey(originalHost)) {
            String newIp = domainToIpMap.get(originalHost);

            // Only the host changes; scheme, port, path and query are kept.
            HttpUrl newUrl = request.url().newBuilder()
                    .host(newIp)
                    .build();

            Request newRequest = request.newBuilder()
                    .url(newUrl)
                    .build();

            // The rewritten request replaces the original for the rest of the chain.
            return chain.proceed(newRequest);
        }

        return chain.proceed(request);
    }
}
