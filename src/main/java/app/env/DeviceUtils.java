/*
 * Reports the device model from Build.MODEL, plus a form with spaces replaced by hyphens.
 */
package app.env;

import android.os.Build;

public abstract class DeviceUtils {
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static boolean isDeviceSupported() {
        return true;
    }

    public static String getSafeDeviceModel() {
        String modelName = getDeviceModel();
        if (modelName == null) {
            return "";
        }
        // "Pixel 7 Pro" becomes "Pixel-7-Pro"; a null model yields "".
        return modelName.replaceAll(" ", "-");
    }
}
