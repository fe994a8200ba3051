// Stand-in for the ByteDance base utility library, which no registry serves.
package com.bytedance.common.utility;

import android.util.Log;

/** Log output of the ByteDance libraries: to android.util.Log, and to a registered writer. */
public class Logger {
    private static int logLevel = Log.WARN;
    private static ILogWritter writer;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void registerLogHandler(ILogWritter handler) {
        writer = handler;
    }

    public static void d(String tag, String msg) {
        if (logLevel <= Log.DEBUG) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (logLevel <= Log.INFO) Log.i(tag, msg);
        if (writer != null) writer.logI(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (logLevel <= Log.WARN) Log.w(tag, msg);
        if (writer != null) writer.logW(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        if (writer != null) writer.logE(tag, msg);
    }

    /** A writer that receives the libraries' log lines. */
    public static abstract class ILogWritter {
        public void logE(String tag, String message) {
        }

        public void logI(String tag, String message) {
        }

        public void logW(String tag, String message) {
        }

        public void logK(String tag, String message) {
        }
    }
}
