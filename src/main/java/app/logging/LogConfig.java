/*
 * Holds logging settings that are built through Builder, whose values the private constructor
 * copies field by field. The defaults are a maxCount of 100, a VERBOSE threshold, a maximum age of
 * one week, enabled and append mode on, and version 2. A Context is required because the log
 * directory is derived from the app's storage directories.
 */
package app.logging;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class LogConfig {
    private String prefix = "";
    private String logDir;
    private int maxCount = 100;
    private int threshold = android.util.Log.VERBOSE;
    /**
     * 60*60*24*7 = 604800 seconds, which is seven days.
     */
    private int maxAgeSeconds = 60 * 60 * 24 * 7;
    private boolean enabled = true;
    private boolean appendMode = true;
    private int version = 2;

    private LogConfig(Builder builder) {
        prefix = builder.prefix;
        logDir = builder.logDir;
        maxCount = builder.maxCount;
        threshold = builder.threshold;
        maxAgeSeconds = builder.maxAgeSeconds;
        enabled = builder.enabled;
        appendMode = builder.appendMode;
        version = builder.version;
    }

    public static class Builder {

        private final String tag = "Log";
        private int threshold = android.util.Log.VERBOSE;
        private int maxCount = 100;
        private String logDir;
        private String prefix = "";
        public int maxAgeSeconds = 60 * 60 * 24 * 7;
        private final Context context;
        private boolean enabled = true;
        private boolean appendMode = true;
        private int version = 2;

        public Builder(Context context) {
            this.context = context;
            // Default directory, for example <filesDir>/Log.
            this.logDir = context.getFilesDir().getAbsolutePath() + File.separator + tag;
        }

        public LogConfig build() {
            // The fallback to <cacheDir>/Log applies only when logDir is empty at build time.
            if (TextUtils.isEmpty(logDir)) {
                logDir = new File(context.getCacheDir(), tag).getAbsolutePath();
            }

            return new LogConfig(this);
        }
    }
}
