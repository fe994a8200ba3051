/*
 * Lazily built singleton over the private preferences file named "FlutterSharedPreferences", where
 * every key is stored with the prefix "flutter.". It keeps its own copy of the passport id,
 * written by AppPrefs.setPassportId, and uses it to scope the notification switch.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.alranix.drivepro.MyAppAgent;

public class FlutterPrefs {
    /**
     * Not volatile, unlike AppPrefs.instance, though getInstance uses the same double-checked
     * locking.
     */
    private static FlutterPrefs instance = null;

    private final SharedPreferences prefs;

    private FlutterPrefs(Context context) {
        prefs = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    }

    public static FlutterPrefs getInstance() {
        if (instance == null) {
            synchronized (FlutterPrefs.class) {
                if (instance == null) {
                    instance = new FlutterPrefs(MyAppAgent.getInstance().asApplication());
                }
            }
        }
        return instance;
    }

    public long getPassportId() {
        // Reads this file's own copy under the key "flutter.passport_id_v1"; it is 0 until an id
        // has been set.
        return prefs.getLong(flutterKey("passport_id_v1"), 0);
    }

    public void setPassportId(long passportId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(flutterKey("passport_id_v1"), passportId);
        editor.apply();
    }

    public void setNotifyEnabled(boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();
        // The id is appended with no separator before the prefix is added, so id 42 gives
        // "flutter.APP_NOTIFY_SWITCH_42"; the switch reads false until it is stored for that id.
        editor.putBoolean(scopedKey("APP_NOTIFY_SWITCH_"), enabled);
        editor.apply();
    }

    public boolean isNotifyEnabled() {
        return prefs.getBoolean(scopedKey("APP_NOTIFY_SWITCH_"), false);
    }

    private String flutterKey(String key) {
        return "flutter." + key;
    }

    private String scopedKey(String key) {
        return flutterKey(key + getPassportId());
    }
}
