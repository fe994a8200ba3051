package helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import utils.MarketLauncher;
import wechat.WXApiFactory;

/**
 * Opens app-store pages for the web pages' actions, and gives the WeChat app id that goes with a
 * WeChat authorization code.
 */
public abstract class AppMarketHelper {

    /**
     * Opens the store page of the given app: a store app first, then the store's web page.
     * Nothing happens when neither can be opened.
     */
    public static void openAppMarket(Activity activity, String packageName) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            try {
                activity.startActivity(webIntent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * Opens this app's store page for a rating; flags are added to the intent (0 for none).
     */
    public static void openGoodReview(Activity activity, int flags) {
        MarketLauncher.openMarket(activity, flags);
    }

    public static String getWechatCode() {
        return WXApiFactory.APP_ID;
    }
}
