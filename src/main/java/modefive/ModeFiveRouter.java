package modefive;

import android.content.Context;

import app.util.AppLogger;

/**
 * Reporting backend of mode 5: payments and activation are recorded in the local log only.
 */
public abstract class ModeFiveRouter {

    private static final String TAG = "ModeFiveRouter";

    public static void reportPayment(Context context) {
        AppLogger.logInfo(TAG, "payment");
    }

    public static void reportActive(Context context) {
        AppLogger.logInfo(TAG, "active");
    }
}
