/*
 * Search-module logging. Each tag is prefixed with imsdk_search, so tag "db" becomes "imsdk_search
 * db". The d methods log through IMLog.i and the e methods through IMLog.e.
 */
package com.bytedance.im.search;

import com.bytedance.im.core.internal.utils.IMLog;

/**
 * Log of the search module, under the tag "imsdk_search".
 */
public class SearchLog {
    private static final String TAG = "imsdk_search";

    public static void d(String msg) {
        IMLog.i(TAG, msg);
    }

    public static void d(String tag, String msg) {
        IMLog.i(TAG + " " + tag, msg);
    }

    public static void e(String tag, String msg) {
        IMLog.e(TAG + " " + tag, msg);
    }

    public static void e(String msg) {
        IMLog.e(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        IMLog.e(TAG + " " + msg, t);
    }
}
