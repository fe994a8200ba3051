package apmlog;

import android.util.Log;

import app.util.DebugConfig;

/**
 * Log of the monitoring client, on while debug logging is on.
 */
public abstract class ApmLogger {

    public static boolean isEnabled() {
        return DebugConfig.enabled;
    }

    public static void log(String tag, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        Log.d(tag, sb.toString());
    }
}
