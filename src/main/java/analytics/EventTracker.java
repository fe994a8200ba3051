/*
 * Writes app events and page enter and leave marks to logcat under the tag "EventTracker", and
 * nothing leaves the device. The many public event methods differ only in name. Each passes its
 * event and its optional value, label or parameter map to one of two private record overloads. The
 * page methods log a fixed prefix plus the page name. The class keeps no state, so calls may come
 * in any order and from any thread.
 */
package analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Event tracking points of the app. Events are recorded locally (logcat), nothing is sent.
 */
public final class EventTracker {

    private static final String TAG = "EventTracker";

    /**
     * Private, as every member is static.
     */
    private EventTracker() {
    }

    public static void init() {
        Log.i(TAG, "init");
    }

    /**
     * Logs only the event name when value is null, else "event = value"; for example track(ctx,
     * "open", "home") logs "open = home".
     */
    private static void record(String event, String value) {
        if (value == null) {
            Log.i(TAG, event);
        } else {
            Log.i(TAG, event + " = " + value);
        }
    }

    /**
     * The map is printed by its own toString, e.g. "share {type=pdf}", so a HashMap lists its
     * entries in no fixed order and a null map prints "null".
     */
    private static void record(String event, Map<String, String> params) {
        Log.i(TAG, event + " " + params);
    }

    public static void track(Context context, String event) {
        // The cast picks the String overload; a bare null would match both record overloads and
        // not compile.
        record(event, (String) null);
    }

    public static void track(Context context, String event, String value) {
        record(event, value);
    }

    public static void trackEvent(Context context, String event) {
        record(event, (String) null);
    }

    public static void trackEvent(Context context, String event, String value) {
        record(event, value);
    }

    public static void onEvent(Context context, String event) {
        record(event, (String) null);
    }

    public static void onEvent(Context context, String event, String value) {
        record(event, value);
    }

    public static void onEvent(Context context, String event, Map<String, String> params) {
        record(event, params);
    }

    public static void logEvent(Context context, String event) {
        record(event, (String) null);
    }

    public static void logEventWithValue(Context context, String event, String value) {
        record(event, value);
    }

    public static void onEventValue(Context context, String event, String value) {
        record(event, value);
    }

    public static void onEventWithLabel(Context context, String event, String label) {
        record(event, label);
    }

    public static void onEventWithAttributes(Context context, String event, Map<String, String> attributes) {
        record(event, attributes);
    }

    public static void trackEventValue(Context context, String event, String value) {
        record(event, value);
    }

    public static void trackEventWithLabel(Context context, String event, String label) {
        record(event, label);
    }

    public static void trackEventWithParam(Context context, String event, String param) {
        record(event, param);
    }

    public static void trackEventWithParams(Context context, String event, Map<String, String> params) {
        record(event, params);
    }

    public static void trackEventWithValue(Context context, String event, String value) {
        record(event, value);
    }

    public static void trackValue(Context context, String event, String value) {
        record(event, value);
    }

    public static void trackWithLabel(Context context, String event, String label) {
        record(event, label);
    }

    public static void trackWithValue(Context context, String event, String value) {
        record(event, value);
    }

    /**
     * Page marks log directly with their own prefix instead of going through record.
     */
    public static void onPageStart(String page) {
        Log.i(TAG, "page start: " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "page end: " + page);
    }

    public static void trackPageEnter(String page) {
        Log.i(TAG, "page enter: " + page);
    }

    public static void trackPageLeave(String page) {
        Log.i(TAG, "page leave: " + page);
    }
}
