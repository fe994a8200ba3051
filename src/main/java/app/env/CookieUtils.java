/*
 * Moves the account's session cookie between the stored account and the WebView cookie store for
 * the app's domain. setAccountCookies copies the account cookie into the WebView store after
 * wiping the store. saveCookiesToAccount reads the store back, sorts the pairs and saves them to
 * the account. Both skip any segment containing "quqi_id", so that value never crosses in either
 * direction.
 */
package app.env;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.Map;
import java.util.TreeMap;

import app.session.AccountManager;
import app.util.AppLogger;

public abstract class CookieUtils {
    public static void syncCookiesToWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // Third-party cookies are allowed for this one WebView; the account cookies are then
        // written through the shared manager.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        setAccountCookies();
    }

    public static void setAccountCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Removing every cookie first leaves the store holding only what the account cookie
        // supplies.
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(true);
        // getSessionCookie must not return null here, because trim runs before the empty check.
        String sessionCookie = AccountManager.getInstance().getSessionCookie().trim();
        if (!TextUtils.isEmpty(sessionCookie)) {
            String[] cookieArray = sessionCookie.split(";");
            if (cookieArray.length > 0) {
                for (String cookie : cookieArray) {
                    // Each ';' segment is written as it stands, without trimming, and only
                    // segments without "quqi_id" are written.
                    if (!cookie.contains("quqi_id")) {
                        cookieManager.setCookie(".alranix.com", cookie);
                    }
                }
            }
        }
        AppLogger.logInfo("QLog", "setCookie");
    }

    public static void saveCookiesToAccount() {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(".alranix.com");
        // The TreeMap sorts keys and keeps the last value of a repeated key. For example,
        // "b=2;a=1;b=3" is saved as "a=1;b=3".
        TreeMap<String, String> keyValueMap = new TreeMap<>();
        StringBuilder cookieBuilder = new StringBuilder();
        // With a null or empty cookie, or when no segment yields both a key and a value, the
        // stored account cookie is left as it was.
        if (!TextUtils.isEmpty(cookie)) {
            String[] cookieArray = cookie.split(";");
            if (cookieArray.length > 0) {
                for (String str : cookieArray) {
                    if (str.contains("quqi_id")) {
                        continue;
                    }
                    if (str.length() > 0) {
                        // Everything after the first '=' is kept as the value, and segments with
                        // nothing after '=' are dropped.
                        String[] pair = str.split("=", 2);
                        if (pair.length > 1 && pair[1].length() > 0) {
                            keyValueMap.put(pair[0], pair[1]);
                        }
                    }
                }
                if (keyValueMap.size() > 0) {
                    for (Map.Entry<String, String> entry : keyValueMap.entrySet()) {
                        cookieBuilder.append(entry.getKey());
                        cookieBuilder.append("=");
                        cookieBuilder.append(entry.getValue());
                        cookieBuilder.append(";");
                    }
                    if (cookieBuilder.length() > 0) {
                        // Drops the trailing ';' appended after the last pair.
                        cookieBuilder.deleteCharAt(cookieBuilder.length() - 1);
                        AccountManager.getInstance().setSessionCookie(cookieBuilder.toString());
                    }
                }
            }
        }
    }
}
