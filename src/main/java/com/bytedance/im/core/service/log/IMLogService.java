package com.bytedance.im.core.service.log;

import com.bytedance.im.core.service.ExpandService;
import com.bytedance.im.core.service.interfaces.IMCommonCallback;

import org.json.JSONObject;

/**
 * Where the SDK's log lines and events go, and where its device id comes from. The level values
 * are those of BIMLogLevel.
 */
public abstract class IMLogService implements ExpandService {
    public static final int level_verbose = 2;
    public static final int level_debug = 3;
    public static final int level_info = 4;
    public static final int level_warn = 5;
    public static final int level_error = 6;

    public abstract void log(int level, String tag, String msg);

    public abstract void onEvent(String eventName, JSONObject params);

    public abstract void getDid(IMCommonCallback<String> callback);

    public abstract void getDeviceInfo(IMCommonCallback<IMDeviceInfo> callback);
}
