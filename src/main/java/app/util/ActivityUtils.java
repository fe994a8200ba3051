package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Activity state checks. A null context counts as gone; an activity counts as gone once it is
 * finishing or destroyed; a context that wraps no activity (application, service) counts as alive.
 */
public abstract class ActivityUtils {

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * True when the context is null or its activity is finishing or destroyed.
     */
    public static boolean isDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = findActivity(context);
        return activity != null && (activity.isFinishing() || activity.isDestroyed());
    }

    public static boolean isActivityDestroyed(Context context) {
        return isDestroyed(context);
    }

    public static boolean isActivityDead(Context context) {
        return isDestroyed(context);
    }

    public static boolean isActivityFinished(Context context) {
        return isDestroyed(context);
    }

    public static boolean isActivityFinishing(Context context) {
        return isDestroyed(context);
    }

    public static boolean isActivityGone(Context context) {
        return isDestroyed(context);
    }

    public static boolean isActivityInvalid(Context context) {
        return isDestroyed(context);
    }

    public static boolean isContextGone(Context context) {
        return isDestroyed(context);
    }

    public static boolean isContextInvalid(Context context) {
        return isDestroyed(context);
    }

    public static boolean isFinished(Context context) {
        return isDestroyed(context);
    }

    public static boolean isFinishedOrDestroyed(Context context) {
        return isDestroyed(context);
    }

    public static boolean isFinishing(Context context) {
        return isDestroyed(context);
    }

    public static boolean isInvalid(Context context) {
        return isDestroyed(context);
    }

    public static boolean isUnavailable(Context context) {
        return isDestroyed(context);
    }

    /** As its only caller (QuickLoginDelegate) reads it: true when the activity is already gone. */
    public static boolean isAlive(Context context) {
        return isDestroyed(context);
    }

    public static boolean isActivityAlive(Context context) {
        return !isDestroyed(context);
    }

    public static boolean isActivityValid(Context context) {
        return !isDestroyed(context);
    }

    /**
     * Finishes the context's activity unless it is already finishing.
     */
    public static void finish(Context context) {
        Activity activity = context == null ? null : findActivity(context);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
