package utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's page in an app store, for rating it.
 */
public abstract class MarketLauncher {

    /**
     * Tries a store app first ("market://"), then the store's web page. flags are added to the
     * intent (0 for none). Nothing happens when neither can be opened.
     */
    public static void openMarket(Activity activity, int flags) {
        if (activity == null) {
            return;
        }
        String packageName = activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(flags);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            webIntent.addFlags(flags);
            try {
                activity.startActivity(webIntent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
