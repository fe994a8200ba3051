/*
 * Opens in-app web pages. Each method builds a URL from ApiPaths.getPageUrl plus a query from
 * UrlParamUtils.buildQueryString and starts InnerWebPageActivity with it in WEB_PAGE_URL, usually
 * with a STOP_AUTO_BACK flag. The openVipPage overloads and openCouponPage all lead into
 * openVipPageFull with defaults filled in. buildQueryString does not encode values, so free text
 * must be encoded by the caller, as openFeedbackPage does.
 */
package app.env;

import android.content.Context;
import android.net.Uri;

import app.prefs.AppPrefs;
import app.session.AccountManager;

import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.pages.marketPage.MarketActivity;
import com.alranix.drivepro.pages.webView.InnerWebPageActivity;

import java.util.TreeMap;

import api.ApiPaths;

import app.util.IntentBuilder;
import app.util.StatusBarUtils;

public abstract class WebPageLauncher {

    public static void openVipPage(Context cx) {
        // The chain is openVipPage(cx, true), then openCouponPage(cx, null, null, true), then
        // openVipPageFull(cx, 0, null, null, true, 0).
        openVipPage(cx, true);
    }

    public static void openVipPage(Context cx, boolean stopAutoBack) {
        openCouponPage(cx, null, null, stopAutoBack);
    }

    public static void openVipPage(Context cx, int sceneId) {
        // Only this overload passes a scene id; it keeps STOP_AUTO_BACK true.
        openVipPageFull(cx, 0, null, null, true, sceneId);
    }

    public static void openVipPageFull(Context cx, int vipType, String couponId,
                                    String passportCouponId, boolean stopAutoBack, int sourceScene) {
        // The TreeMap orders keys by string comparison. With every key set the order is barHeight,
        // couponId, passportCouponId, passport_id, sceneId, vipType, since 'C' sorts before '_'.
        TreeMap params = new TreeMap();
        params.put("barHeight", StatusBarUtils.getStatusBarHeightDp(cx));
        params.put("passport_id", AccountManager.getInstance().getUserId());

        // vipType 0 and null coupon ids are left out of the query, while sceneId is always sent,
        // as 0 when no scene is given.
        if (vipType != 0) {
            params.put("vipType", vipType);
        }
        if (couponId != null) {
            params.put("couponId", couponId);
        }
        if (passportCouponId != null) {
            params.put("passportCouponId", passportCouponId);
        }
        params.put("sceneId", sourceScene);

        String queryString = UrlParamUtils.buildQueryString(params);
        String url = ApiPaths.getPageUrl(ApiPaths.VIP);
        // With defaults only, the query reads "barHeight=...&passport_id=...&sceneId=0".
        url += "?" + queryString;
        IntentBuilder.create()
                .putBoolean("STOP_AUTO_BACK", stopAutoBack)
                .putString("WEB_PAGE_URL", url)
                .startActivityTo(cx, InnerWebPageActivity.class);
    }

    public static void openVipPageWithType(Context cx, int vipType, boolean stopAutoBack) {
        openVipPageFull(cx, vipType, null, null, stopAutoBack, 0);
    }

    public static void openCouponPage(Context cx, String couponId, String passportCouponId, boolean stopAutoBack) {
        openVipPageFull(cx, 0, couponId, passportCouponId, stopAutoBack, 0);
    }

    /**
     * Opens the market page when the flag is set, otherwise the VIP web page.
     */
    public static void openVipOrMarketPage(Context context) {
        // When the legacy flag is set, the market screen opens with PAGE_TYPE 0 and no web URL is
        // built.
        if (AppPrefs.getInstance().isLegacyFlag()) {
            IntentBuilder
                    .create()
                    .putInt("PAGE_TYPE", 0)
                    .startActivityTo(context, MarketActivity.class);
            return;
        }

        // This VIP URL carries only barHeight and passport_id, with no sceneId, and sets
        // STOP_AUTO_BACK to false, unlike openVipPageFull.
        TreeMap params = new TreeMap();
        params.put("barHeight", StatusBarUtils.getStatusBarHeightDp(context)); //status bar height.
        params.put("passport_id", AccountManager.getInstance().getUserId());

        String queryString = UrlParamUtils.buildQueryString(params);
        String url =
                ApiPaths.getPageUrl(ApiPaths.VIP) + "?" + queryString;
        IntentBuilder.create().putBoolean("STOP_AUTO_BACK", false)
                .putString("WEB_PAGE_URL", url).startActivityTo(context, InnerWebPageActivity.class);
    }

    public static void openAccountPage(Context context) {
        TreeMap params = new TreeMap();
        params.put("barHeight", StatusBarUtils.getStatusBarHeightDp(context));

        // Opens the PLACEHOLDER page with only the status bar height as its query.
        IntentBuilder.create().putBoolean("STOP_AUTO_BACK", true)
                .putString("WEB_PAGE_URL", ApiPaths.getPageUrl(ApiPaths.PLACEHOLDER)
                        + "?" + UrlParamUtils.buildQueryString(params)).startActivityTo(context, InnerWebPageActivity.class);
    }

    public static void openUserPage(Context context) {
        TreeMap params = new TreeMap();
        params.put("barHeight", StatusBarUtils.getStatusBarHeightDp(context)); //status bar height.
        // The user name is added unencoded; personal_quqi_id is added only when AccountManager
        // returns a shared team.
        params.put("userName", AccountManager.getInstance().getUserName());

        Team personalTeam = AccountManager.getInstance().getSharedTeam();
        if (personalTeam != null) {
            params.put("personal_quqi_id", personalTeam.quqiId);
        }
        IntentBuilder.create().putBoolean("STOP_AUTO_BACK", true)
                .putString("WEB_PAGE_URL", ApiPaths.getPageUrl(ApiPaths.USER)
                        + "?" + UrlParamUtils.buildQueryString(params)).startActivityTo(context, InnerWebPageActivity.class);

    }

    /**
     * Always targets the FEEDBACK page. A non-empty param is added after '?', and null or empty
     * gives the bare page URL.
     */
    public static void openWebUrl(Context context, String param) {
        if (param != null && param.length() != 0) {
            param = "?" + param;
        } else {
            param = "";
        }
        IntentBuilder.create().putBoolean("STOP_AUTO_BACK", true).putString("WEB_PAGE_URL", ApiPaths.getPageUrl(ApiPaths.FEEDBACK) + param).startActivityTo(context,
                InnerWebPageActivity.class);
    }

    public static void openPlaceholderPage(Context context) {
    }

    public static void openFeedbackPage(Context context, long quqiId, long nodeId, String name, String type) {
        TreeMap params = new TreeMap();
        params.put("isFeedBack", true);
        params.put("quqi_id", quqiId);
        params.put("node_id", nodeId);
        // Name and type go through Uri.encode because buildQueryString does not encode, so "my
        // file" becomes "my%20file".
        params.put("node_name", Uri.encode(name));
        params.put("file_type", Uri.encode(type));
        openWebUrl(context, UrlParamUtils.buildQueryString(params));
    }

    public static void openHelpPage(Context context) {
        // Only the URL extra is set here, with no STOP_AUTO_BACK extra.
        IntentBuilder.create().putString("WEB_PAGE_URL", ApiPaths.getPageUrl(ApiPaths.HELP))
                .startActivityTo(context, InnerWebPageActivity.class);
    }

}
