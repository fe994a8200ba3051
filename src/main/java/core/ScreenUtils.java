package core;

import java.util.Map;

import runtime.RuntimeInfo;
import util.Logger;

/**
 * Reporter of the collected monitoring data. Reports are recorded locally, on the device; nothing
 * is sent anywhere.
 */
public class ScreenUtils {

    private static final ScreenUtils INSTANCE = new ScreenUtils();

    private ScreenUtils() {
    }

    public static ScreenUtils getInstance() {
        return INSTANCE;
    }

    public void upload(Map data, RuntimeInfo runtimeInfo) {
        Logger.log("[apm report] " + runtimeInfo + " " + data);
    }
}
