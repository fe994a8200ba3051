package modesix;

import android.content.Context;

import app.router.PayRecord;
import app.util.AppLogger;

/**
 * Reporting backend of mode 6: action codes, payments and activation are recorded in the local
 * log only.
 */
public abstract class ModeSixRouter {

    private static final String TAG = "ModeSixRouter";

    public static void reportCode(Context context, int code) {
        AppLogger.logInfo(TAG, "code=" + code);
    }

    public static void reportPayment(Context context, PayRecord record) {
        AppLogger.logInfo(TAG, "payment amount=" + record.amount);
    }

    public static void reportActive(Context context) {
        AppLogger.logInfo(TAG, "active");
    }
}
