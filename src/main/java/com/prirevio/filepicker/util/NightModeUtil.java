/*
 * Reads the system night-mode flag. When the stored theme setting follows the system, it saves the
 * matching theme and recreates the activity.
 */
package com.prirevio.filepicker.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.prirevio.filepicker.R;

import app.util.AppPreferences;

public abstract class NightModeUtil {
    public static boolean isDarkMode(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        int currentNightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void applyNightModeChange(Activity activity, Configuration oldConfig, Configuration newConfig) {
        if (activity == null || newConfig == null) {
            return;
        }
        int themeSwitchMode = AppPreferences.getInstance(activity).getThemeSwitchMode();
        // mode 2: the theme follows the system night mode
        if (themeSwitchMode == 2) {
            int newMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            // A null old configuration becomes -1, which never equals a masked mode, so it always
            // counts as a change.
            int oldMode = oldConfig != null ? (oldConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) : -1;
            if (newMode == oldMode) {
                return;
            }
            // Night maps to theme mode 2, while day and an undefined night mode both map to 1.
            if (newMode == Configuration.UI_MODE_NIGHT_YES) {
                AppPreferences.getInstance(activity).setThemeMode(2);
            } else {
                AppPreferences.getInstance(activity).setThemeMode(1);
            }
            if (activity.getWindow() != null) {
                // The window animation is set before recreate so that the restart uses the
                // recreateAnimation style.
                activity.getWindow().setWindowAnimations(R.style.recreateAnimation);
                activity.recreate();
            }
        }
    }
}
