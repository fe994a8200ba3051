// Stand-in for axet android-library, which no registry serves: only the pieces the app calls.
package com.github.axet.androidlibrary.preferences;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.WindowManager;

/**
 * Keeps the screen on while the user reads, for the number of seconds stored under the key
 * (0 or missing: the system's own timeout); each interaction starts the count again.
 */
public class ScreenlockPreference {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable release;

    public static void onResume(Activity activity, String key) {
        onUserInteraction(activity, key);
    }

    public static void onPause(Activity activity, String key) {
        onDestroy();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void onUserInteraction(final Activity activity, String key) {
        long seconds;
        try {
            seconds = Long.parseLong(String.valueOf(PreferenceManager.getDefaultSharedPreferences(activity).getAll().get(key)));
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        onDestroy();
        if (seconds <= 0) return;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        release = () -> activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        handler.postDelayed(release, seconds * 1000);
    }

    public static void onDestroy() {
        if (release != null) handler.removeCallbacks(release);
        release = null;
    }
}
