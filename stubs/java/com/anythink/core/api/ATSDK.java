// Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: it loads nothing and reports no fill.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    private static boolean initialized;

    public static void init(Context context, String appId, String appKey) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void deniedUploadDeviceInfo(String... keys) {
    }
}
