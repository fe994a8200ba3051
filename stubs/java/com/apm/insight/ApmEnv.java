// Stand-in for APMInsight's (Volcengine) internal environment, which no registry serves and whose names
// the app's copy reached only obfuscated: the context, common parameters and device id that the
// monitor was set up with (MonitorCrash.initSDK), kept on the device.
package com.apm.insight;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ApmEnv {
    private static final Params PARAMS = new Params();
    private static final DeviceIdStore DEVICE_ID_STORE = new DeviceIdStore();

    private ApmEnv() {
    }

    public static Context getContext() {
        return MonitorCrash.getAppContext();
    }

    public static Params getParams() {
        return PARAMS;
    }

    public static DeviceIdStore getDeviceIdStore() {
        return DEVICE_ID_STORE;
    }

    public static final class Params {
        public Map<String, Object> getCommonParams() {
            Map<String, Object> map = new HashMap<>();
            MonitorCrash.Config c = MonitorCrash.getConfig();
            if (c != null) {
                map.put("aid", c.getAid());
                map.put("version_name", c.getVersionName());
                map.put("version_code", c.getVersionCode());
                map.put("device_id", c.getDeviceId());
            }
            return map;
        }

        public String getDeviceId() {
            MonitorCrash.Config c = MonitorCrash.getConfig();
            return c == null || c.getDeviceId() == null ? "" : c.getDeviceId();
        }
    }

    public static final class DeviceIdStore {
        private volatile String deviceId;

        public boolean hasDeviceId() {
            return deviceId != null && !deviceId.isEmpty();
        }

        public void saveDeviceId(String did) {
            this.deviceId = did;
        }
    }
}
