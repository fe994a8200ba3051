package util;

import app.util.AppLogger;

/**
 * Log lines of the background tasks and the customer-service SDK, written through AppLogger (so
 * only while debug logging is on).
 */
public abstract class Logger {

    private static final String TAG = "QLog";

    public static void log(String msg) {
        AppLogger.logInfo(TAG, msg);
    }

    public static void debug(String msg) {
        AppLogger.logDebug(TAG, msg);
    }

    public static void error(String msg) {
        AppLogger.logError(TAG, msg);
    }
}
