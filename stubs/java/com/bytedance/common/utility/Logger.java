/*
 * Both e overloads skip the level check, so errors always reach logcat and every writer, while i
 * and w are dropped when the level is set above them; debug() is true only at DEBUG or lower.
 */
package com.bytedance.common.utility;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for com.bytedance.common.utility.Logger of ByteDance's common-utility library (not
 * served by any registry). Log lines at or above the level go to logcat and to every registered
 * writer.
 */
public class Logger {
    private static volatile int sLevel = Log.INFO;
    private static final List<ILogWritter> writers = new CopyOnWriteArrayList<>();

    /**
     * Receives the lines the Logger writes.
     */
    public abstract static class ILogWritter {
        public void logI(String tag, String message) {
        }

        public void logI(String tag, String message, Throwable throwable) {
        }

        public void logE(String tag, String message) {
        }

        public void logE(String tag, String message, Throwable throwable) {
        }

        public void logW(String tag, String message) {
        }

        public void logW(String tag, String message, Throwable throwable) {
        }

        public void logK(String tag, String message) {
        }
    }

    public static void registerLogHandler(ILogWritter writer) {
        if (writer != null) writers.add(writer);
    }

    public static void setLogLevel(int level) {
        sLevel = level;
    }

    public static int getLogLevel() {
        return sLevel;
    }

    public static boolean debug() {
        return sLevel <= Log.DEBUG;
    }

    public static void i(String tag, String message) {
        if (sLevel > Log.INFO) return;
        Log.i(tag, String.valueOf(message));
        for (ILogWritter writer : writers) writer.logI(tag, message);
    }

    public static void w(String tag, String message) {
        if (sLevel > Log.WARN) return;
        Log.w(tag, String.valueOf(message));
        for (ILogWritter writer : writers) writer.logW(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
        for (ILogWritter writer : writers) writer.logE(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
        for (ILogWritter writer : writers) writer.logE(tag, message, throwable);
    }
}
