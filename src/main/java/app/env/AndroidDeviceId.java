/*
 * Gives the device's Android ID, or "" when the system returns null, so callers never get null.
 */
package app.env;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识：使用 Android ID，取不到时为空字符串
 */
public abstract class AndroidDeviceId {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
