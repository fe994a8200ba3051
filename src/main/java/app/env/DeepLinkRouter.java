package app.env;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.pages.webView.InnerWebPageActivity;
import com.alranix.drivepro.pages.webView.OuterWebPageActivity;

import app.util.AppLogger;
import app.util.IntentBuilder;

/**
 * 打开链接：本应用的网页在应用内网页打开，其他网站在外部网页页面打开，其他 scheme 交给系统处理
 */
public abstract class DeepLinkRouter {

    public static void routeUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            // The app's own pages (its host and subdomains) open in the page with the app bridge,
            // any other site in the plain browser page.
            String host = uri.getHost() == null ? "" : uri.getHost();
            // A port is compared with the host, as ApiUrl.BASE_HOST may carry one.
            if (uri.getPort() != -1) host = host + ":" + uri.getPort();
            boolean own = host.equalsIgnoreCase(ApiUrl.BASE_HOST) || host.toLowerCase().endsWith("." + ApiUrl.BASE_HOST.toLowerCase());
            IntentBuilder.create()
                    .putString("WEB_PAGE_URL", url)
                    .startActivityTo(context, own ? InnerWebPageActivity.class : OuterWebPageActivity.class);
            return;
        }
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.logInfo("QLog", "routeUrl: no activity for " + url);
        }
    }
}
