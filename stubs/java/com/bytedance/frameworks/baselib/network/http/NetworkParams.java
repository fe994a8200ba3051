// Stand-in for ByteDance TTNet (Cronet based), which no registry serves: requests go out through OkHttp.
package com.bytedance.frameworks.baselib.network.http;

import java.util.Map;

/**
 * Declares only two callback interfaces, with no fields or code, so implementers supply every
 * behavior.
 */
public class NetworkParams {
    public interface ApiProcessHook<T> {
        String addCommonParams(String baseUrl, boolean isSsl);

        String addRequestVertifyParams(String host, boolean isSsl, Object... objects);

        void handleApiError(String host, Throwable t, long beginTime, T info);

        void handleApiOk(String command, long beginTime, T info);

        Map<String, String> getCommonParamsByLevel(int level);

        void onTryInit();

        void putCommonParams(Map<String, String> commonParams, boolean needRt);
    }

    public interface MonitorProcessHook<T> {
        void monitorApiError(long logType, long apiId, String apiCategory, String ssHost, T info, Throwable t);

        void monitorApiOk(long logType, long apiId, String apiCategory, String ssHost, T info);
    }
}
