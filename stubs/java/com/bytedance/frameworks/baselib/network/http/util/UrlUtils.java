// Stand-in for ByteDance TTNet (Cronet based), which no registry serves: requests go out through OkHttp.
package com.bytedance.frameworks.baselib.network.http.util;

import android.util.Pair;

import java.net.URI;
import java.net.URLDecoder;
import java.util.Map;

public class UrlUtils {
    /**
     * Splits a url into its base (scheme://host[:port]) and its path, and puts its query parameters
     * into queryMap. Null when the url can't be parsed.
     */
    public static Pair<String, String> parseUrl(String url, Map<String, String> queryMap) {
        try {
            URI uri = new URI(url);
            if (uri.getScheme() == null || uri.getRawAuthority() == null) return null;
            String base = uri.getScheme() + "://" + uri.getRawAuthority();
            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            String q = uri.getRawQuery();
            if (q != null && queryMap != null) {
                for (String part : q.split("&")) {
                    if (part.isEmpty()) continue;
                    int eq = part.indexOf('=');
                    String k = eq < 0 ? part : part.substring(0, eq);
                    String v = eq < 0 ? "" : part.substring(eq + 1);
                    queryMap.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                }
            }
            return new Pair<>(base, path);
        } catch (Exception e) {
            return null;
        }
    }
}
