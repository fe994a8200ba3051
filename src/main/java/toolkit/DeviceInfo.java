package toolkit;

import android.content.Context;
import android.provider.Settings;

import app.prefs.AppPrefs;

/**
 * Device identifiers sent with the device report. Apps can no longer read the IMEI, so it is the
 * stored value (empty unless one was stored); the OAID is the one SdkBootstrap stored.
 */
public abstract class DeviceInfo {

    public static String getDeviceImei(Context context) {
        return AppPrefs.getInstance().getDeviceImei();
    }

    public static String getDeviceAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceOaid(Context context) {
        return AppPrefs.getInstance().getDeviceOaid();
    }
}
