// Stand-in for the Tencent GDT (YLH) ad SDK, which no registry serves: it keeps the privacy settings the
// app gives it; the SDK loads no ads here.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    private static boolean collectAppInstallStatus = true;
    private static final Map<String, Boolean> privacyInfo = new HashMap<>();

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        if (info != null) privacyInfo.putAll(info);
    }
}
