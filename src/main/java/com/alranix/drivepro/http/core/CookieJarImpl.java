/*
 * Keeps the login session as one "name=value;" string in AccountManager and converts it to and
 * from OkHttp cookies. loadForRequest splits that string into cookies bound to the API host and
 * refreshes the user id from passport_id. saveFromResponse joins response cookies back into such a
 * string and stores it only when it holds both passport_id and session_key, so the two methods
 * share state only through AccountManager.
 */
package com.alranix.drivepro.http.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alranix.drivepro.http.iterface.ApiUrl;

import java.util.ArrayList;
import java.util.List;

import app.env.CommonUtils;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import app.session.AccountManager;

//处理自定义cookie
public class CookieJarImpl implements CookieJar {

    @NonNull
    @Override
    public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        String cookieStr = AccountManager.getInstance().getSessionCookie();
        if (!TextUtils.isEmpty(cookieStr)){
            // Example: "passport_id=42;session_key=ab;" splits into two pairs plus an empty
            // trailing piece, which has no "=" and so adds no cookie.
            String[] arrCookie = cookieStr.split(";");
            if (arrCookie.length > 0){
                for (String str : arrCookie) {
                    // Pieces without "=" are skipped. A value that itself contains "=" is kept
                    // whole, as only the first "=" separates name from value.
                    String[] arrC = str.split("=", 2);
                    if (arrC.length > 1) {
                        if ("passport_id".equals(arrC[0].trim())) {
                            AccountManager.getInstance().setUserId(CommonUtils.parseLongSafe(arrC[1].trim()));
                        }
                        // The domain comes from the API host, not from the url argument, whatever
                        // host the request targets.
                        Cookie customCookie = new Cookie.Builder()
                                .domain(HttpUrl.get(ApiUrl.getHost()).host())
                                .name(arrC[0].trim())
                                .value(arrC[1].trim())
                                .build();
                        cookies.add(customCookie);
                    }
                }
            }
        }
        return cookies;
    }

    @Override
    public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
        // Responses carrying zero or one cookie never change the stored session or the user id.
        if (cookies.size() <= 1) {
            return;
        }
        StringBuilder cookieBf = new StringBuilder();
        for (Cookie cookie : cookies) {
            cookieBf.append(cookie.name()).append("=").append(cookie.value()).append(";");
            if ("passport_id".equals(cookie.name())){
                AccountManager.getInstance().setUserId(CommonUtils.parseLongSafe(cookie.value()));
            }
        }
        String strCookieBf = cookieBf.toString();
        // The test is a substring match on the joined text, so a name or value that merely
        // contains these words also passes.
        if (strCookieBf.contains("passport_id") && strCookieBf.contains("session_key")){
            AccountManager.getInstance().setSessionCookie(cookieBf.toString());
        }
    }

}
