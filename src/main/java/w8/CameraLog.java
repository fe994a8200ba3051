package w8;

import app.util.AppLogger;

/**
 * Log lines of the camera code, written through AppLogger.
 */
public abstract class CameraLog {

    private static final String TAG = "Camera";

    public static void info(String msg) {
        AppLogger.logInfo(TAG, msg);
    }

    public static void warn(String msg) {
        AppLogger.logError(TAG, msg);
    }
}
