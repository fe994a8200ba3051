/*
 * Logs each message to Android logcat at info, warn or error level, then passes the same text,
 * prefixed by its tag and a space, to every registered listener. Listeners sit in a copy-on-write
 * list, so a listener added or removed while a line is being dispatched does not disturb that
 * loop.
 */
package com.bytedance.im.core.internal.utils;

import android.util.Log;

import com.bytedance.im.core.api.enums.BIMLogLevel;
import com.bytedance.im.core.api.interfaces.BIMLogListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's log: each line goes to logcat under "imsdk" and to every listener added with
 * addLogListener.
 */
public class IMLog {
    private static final String TAG = "imsdk";
    private static final List<BIMLogListener> listeners = new CopyOnWriteArrayList<>();

    public static void addLogListener(BIMLogListener listener) {
        // Null listeners are dropped here, so dispatch never calls onLog on null; a listener added
        // twice gets each line twice.
        if (listener != null) listeners.add(listener);
    }

    public static void removeLogListener(BIMLogListener listener) {
        listeners.remove(listener);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        // String.valueOf gives logcat "null" for a null msg, and the listeners also see "null",
        // because string concatenation in dispatch prints null that way.
        Log.i(tag, String.valueOf(msg));
        dispatch(BIMLogLevel.BIM_LOG_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        dispatch(BIMLogLevel.BIM_LOG_WARN, tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        dispatch(BIMLogLevel.BIM_LOG_ERROR, tag, msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
        // onLog takes only a string, so listeners get the stack trace as text after a space, for
        // example "upload failed java.io.IOException...".
        dispatch(BIMLogLevel.BIM_LOG_ERROR, TAG, msg + " " + Log.getStackTraceString(t));
    }

    private static void dispatch(BIMLogLevel level, String tag, String msg) {
        for (BIMLogListener listener : listeners) {
            listener.onLog(level, tag + " " + msg);
        }
    }
}
