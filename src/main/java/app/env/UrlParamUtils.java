/*
 * Builds and parses URL query strings for API calls. It fills "{...}" placeholders, joins sorted
 * parameters, signs them with a key, splits a query back into a map, and adds the current team id
 * to API URLs. The map methods take raw TreeMaps, so pairs come out in sorted key order with
 * values appended as text and not encoded.
 */
package app.env;

import android.text.TextUtils;

import com.alranix.drivepro.http.iterface.ApiUrl;

import java.util.Map;
import java.util.TreeMap;

import app.session.AccountManager;
import app.util.AppLogger;

public abstract class UrlParamUtils {
    /**
     * Each param replaces the first "{...}" still in the text, in order, and replace swaps every
     * copy of that placeholder. For example, "/a/{id}/b/{name}" with (5, "x") gives "/a/5/b/x".
     * Extra params are ignored, and placeholders with no param remain.
     */
    public static String formatTemplate(String template, Object... params) {
        if (TextUtils.isEmpty(template)) {
            return "";
        }
        if (params == null) {
            return template;
        }
        if (params.length == 0) {
            return template;
        }
        String tmp = template;
        for (Object param : params) {
            int firstAt = tmp.indexOf("{");
            // The first "}" in the text is used, so it must come after the first "{"; otherwise
            // that param is skipped.
            int lastAt = tmp.indexOf("}");
            if (firstAt > -1 && lastAt > firstAt) {
                String src = tmp.substring(firstAt, lastAt + 1);
                String newValue = String.valueOf(param);
                tmp = tmp.replace(src, newValue);
            }
        }
        return tmp;
    }

    /**
     * {b=2, a=1} gives "a=1&b=2"; null or empty gives "".
     */
    public static String buildQueryString(TreeMap params) {
        if (params == null) {
            return "";
        }
        StringBuilder param = new StringBuilder();
        for (Map.Entry<String, Object> entry : ((TreeMap<String, Object>) params).entrySet()) {
            param.append(entry.getKey()).append("=");
            param.append(entry.getValue());
            param.append("&");
        }
        if (param.length() > 0) {
            param.deleteCharAt(param.length() - 1);
        }
        return param.toString();
    }

    /**
     * Signs by appending the key after the trailing '&': {a=1, b=2} with key "K" hashes
     * "a=1&b=2&K". Any change to order or format changes the result. Null returns "" without
     * hashing, and an empty map hashes the key alone.
     */
    public static String buildSignedQuery(TreeMap params, String signKey) {
        if (params == null) {
            return "";
        }
        StringBuilder paramStr = new StringBuilder();
        for (Map.Entry<String, Object> entry : ((TreeMap<String, Object>) params).entrySet()) {
            paramStr.append(entry.getKey()).append("=");
            paramStr.append(entry.getValue());
            paramStr.append("&");
        }
        // Logged before the key is appended, so the log line never contains it.
        AppLogger.logInfo("QLog", "getParamsStr: " + paramStr.toString());
        paramStr.append(signKey);
        return CodecUtils.md5OfString(paramStr.toString());
    }

    /**
     * Expects only the query part; with no '?' handling, "p?a=1" yields the key "p?a". A pair
     * needs exactly one '=' and a value: "a=1" is kept, while "a=" and "a=b=c" are dropped.
     */
    public static TreeMap parseQueryString(String url) {
        if (url == null) {
            return new TreeMap();
        }
        TreeMap params = new TreeMap();
        String[] pairs = url.split("&");
        for (String param : pairs) {
            if (param.isEmpty()) {
                continue;
            }
            String[] keyValuePair = param.split("=");
            if (keyValuePair != null && keyValuePair.length == 2 && keyValuePair[1] != null) {
                params.put(keyValuePair[0], keyValuePair[1]);
            }
        }
        return params;
    }

    /**
     * urlStr must not be null. URLs off the API host, without "/api/", or already carrying a
     * non-zero quqi_id are returned unchanged.
     */
    public static String appendUserId(String urlStr, int quqiIdIn, TreeMap params) {
        String currQuqiId;
        if (params == null) {
            params = new TreeMap();
        }
        if (!urlStr.startsWith(ApiUrl.getHost())) {
            return urlStr;
        }
        if (!urlStr.contains("/api/")) {
            return urlStr;
        }
        if (urlStr.contains("&quqi_id=") || urlStr.contains("?quqi_id=")) {
            if (urlStr.contains("&quqi_id=0") || urlStr.contains("?quqi_id=0")) {
                // A zero quqi_id is stripped before a real one is added, so
                // "host/api/x?quqi_id=0&a=1" becomes "host/api/x?a=1".
                urlStr = urlStr.replace("?quqi_id=0&", "?").replace("&quqi_id=0", "").replace("?quqi_id=0", "");
            } else {
                return urlStr;
            }
        }
        if (params.containsKey("quqi_id")) {
            currQuqiId = String.valueOf(params.get("quqi_id"));
        } else {
            currQuqiId = "";
        }
        // The id comes from params, otherwise from the current team. With neither, null is
        // returned instead of a URL, and callers must handle that.
        if (currQuqiId.isEmpty() || "0".equals(currQuqiId) || "null".equals(currQuqiId)) {
            if (AccountManager.getInstance().getCurrentTeamId() == 0) {
                return null;
            } else {
                currQuqiId = "" + AccountManager.getInstance().getCurrentTeamId();
            }
        }
        if (!TextUtils.isEmpty(currQuqiId) && !"0".equals(currQuqiId)) {
            // With quqiIdIn 1 the id goes into the params map and the URL is returned unchanged.
            // Otherwise it is appended, so "host/api/x?a=1" with team 7 becomes
            // "host/api/x?a=1&quqi_id=7".
            if (quqiIdIn == 1) {
                params.put("quqi_id", currQuqiId);
            } else if (urlStr.contains("?")) {
                urlStr += "&quqi_id=" + currQuqiId;
            } else {
                urlStr += "?quqi_id=" + currQuqiId;
            }
        }
        return urlStr;
    }
}
