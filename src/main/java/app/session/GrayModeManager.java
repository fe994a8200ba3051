/*
 * Decides whether gray mode applies to a named screen item, using a config parsed from JSON in
 * AppPrefs and cached after the first successful parse. An item is gray only while the current
 * time in seconds is within the inclusive ts window and the include list is non-empty; "homeTab"
 * then always qualifies, and other items must be listed.
 */
package app.session;

import app.prefs.AppPrefs;

import com.prirevio.filepicker.util.GsonHelper;
import com.alranix.drivepro.model.GrayModeConfig;

import java.util.List;

/**
 * Manager for "gray mode"
 */
public class GrayModeManager {
    private static GrayModeManager instance;
    private GrayModeConfig grayConfig;

    public static GrayModeManager getInstance() {
        if (instance == null) {
            instance = new GrayModeManager();
        }

        return instance;
    }

    private void loadGrayConfig() {
        if (grayConfig == null) {
            String jsonStr = AppPrefs.getInstance().getGrayThemeConfig();
            // While no JSON is stored, the config stays null and is looked up again on every call.
            if (jsonStr != null) {
                grayConfig = GsonHelper.getInstance().fromJson(jsonStr, GrayModeConfig.class);
            }
        }
    }

    public boolean isGrayEnabled(String itemName) {
        loadGrayConfig();
        if (grayConfig == null) {
            return false;
        }

        List<Long> ts = grayConfig.ts;
        if (ts == null || ts.size() < 2) {
            return false;
        }

        List<String> include = grayConfig.include;
        if (include == null || include.isEmpty()) {
            return false;
        }

        long currentTime = System.currentTimeMillis() / 1000;
        // Example: ts [1000, 2000] and a current time of 1500 passes; both bounds count as inside
        // the window.
        if (currentTime < grayConfig.ts.get(0) || currentTime > grayConfig.ts.get(1)) {
            return false;
        }

        if ("homeTab".equals(itemName)) {
            return true;
        } else
            return grayConfig.include.contains(itemName);
    }
}
