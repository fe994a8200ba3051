/*
 * Connects the TTNet network library to the SDK at startup. initTtnet installs a Cronet adapter
 * built from the IMAccessor, initialises the TTNetDepend singleton with the app id, and then calls
 * TTNetInit with two hooks whose methods do nothing or pass their input through. Any exception in
 * that sequence is logged and swallowed. tryAddCronetErrCode, used separately, parses error codes
 * out of an exception message into a JSON object.
 */
package com.bytedance.im.ttnet;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.im.core.service.IMAccessor;
import com.bytedance.im.core.service.log.IMLogService;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.http.HttpRequestInfo;

import java.util.Map;

import org.chromium.CronetAppProviderManager;
import org.chromium.CronetDependManager;
import org.json.JSONObject;

public class InitTTNetHelper {
    private static final String TAG = "InitTTNetHelper";
    private static Context mContext;

    /**
     * Leaves URLs and hosts unchanged, adds no common parameters, returns null for per-level
     * parameters and ignores success and error reports.
     */
    private static final NetworkParams.ApiProcessHook<HttpRequestInfo> sApiProcessHook = new NetworkParams.ApiProcessHook<HttpRequestInfo>() {
        @Override
        public String addCommonParams(String baseUrl, boolean isSsl) {
            return baseUrl;
        }

        @Override
        public String addRequestVertifyParams(String host, boolean isSsl, Object... objects) {
            return host;
        }

        @Override
        public void handleApiError(String host, Throwable t, long beginTime, HttpRequestInfo info) {

        }

        @Override
        public void handleApiOk(String command, long beginTime, HttpRequestInfo info) {

        }

        @Override
        public Map<String, String> getCommonParamsByLevel(int level) {
            return null;
        }

        @Override
        public void onTryInit() {

        }

        @Override
        public void putCommonParams(Map<String, String> commonParams, boolean need_rt) {

        }
    };

    /**
     * Both monitor callbacks are empty, so API successes and errors are not recorded by this
     * class.
     */
    private static final NetworkParams.MonitorProcessHook<HttpRequestInfo> sMonitorProcessHook = new NetworkParams.MonitorProcessHook<HttpRequestInfo>() {
        @Override
        public void monitorApiError(long logType, long apiId, String apiCategory, String ssHost, HttpRequestInfo httpRequestInfo, Throwable t) {

        }

        @Override
        public void monitorApiOk(long logType, long apiId, String apiCategory, String ssHost, HttpRequestInfo httpRequestInfo) {

        }
    };

    /**
     * The steps run in a fixed order: the Cronet adapters first, then TTNetDepend is initialised
     * and registered before tryInitTTNet gets the two hooks; the kernel pre-init and HTTP DNS come
     * after. An exception at any step skips the rest and is only logged, so the caller gets no
     * sign of failure.
     */
    public static void initTtnet(Context context, Application application, IMAccessor imAccessor) {
        try {
            mContext = context;
            initCronet(imAccessor);
            TTNetDepend ttNetDepend = TTNetDepend.inst();
            ttNetDepend.init(application, imAccessor.getAppId());
            TTNetInit.setTTNetDepend(ttNetDepend);
            TTNetInit.tryInitTTNet(context, application, sApiProcessHook, sMonitorProcessHook, null, true);
            TTNetInit.preInitCronetKernel();
            TTNetInit.enableBizHttpDns(true, "YOUR_HTTPDNS_ACCOUNT_ID", "YOUR_HTTPDNS_SECRET");
        } catch (Exception e) {
            imAccessor.getLogService().log(IMLogService.level_info, TAG, "initTtnet tryInitTTNet failed! errorStack:" + Log.getStackTraceString(e));
            e.printStackTrace();
        }
    }

    /**
     * One adapter instance serves both CronetDependManager and CronetAppProviderManager. Any
     * Throwable is logged and rethrown; initTtnet catches only Exception, so an Error still
     * escapes initTtnet.
     */
    private static void initCronet(IMAccessor accessor) {
        TestCronetDependAdapter cronetDependAdapter = null;
        try {
            cronetDependAdapter = new TestCronetDependAdapter(accessor);
            CronetDependManager.inst().setAdapter(cronetDependAdapter);
            CronetAppProviderManager.inst().setAdapter(cronetDependAdapter);
        } catch (Throwable t) {
            accessor.getLogService().log(IMLogService.level_info, TAG, "initTtnet failed! errorStack:" + Log.getStackTraceString(t));
            throw t;
        }
    }

    /**
     * Copies the numeric code after "ErrorCode=" into cronet_error_code and the code after
     * "InternalErrorCode=" into cronet_internal_error_code. Null inputs or an empty message add
     * nothing, and any failure, including one from JSONObject.put, is caught and printed.
     */
    public static void tryAddCronetErrCode(Throwable ssException, JSONObject jsonObject) {
        if (ssException == null || jsonObject == null) {
            return;
        }
        try {
            String message = ssException.getMessage();
            if (StringUtils.isEmpty(message)) {
                return;
            }
            int length = message.length();
            int start = message.indexOf("ErrorCode=");
            // Skips matches that are the tail of "InternalErrorCode=". In "InternalErrorCode=-2
            // ErrorCode=-105", the first match at index 8 has "Internal" at index 0, so the search
            // moves on to the standalone match at index 21.
            while (start > 0 && message.startsWith("Internal", start - 8)) {
                start = message.indexOf("ErrorCode=", start + 1);
            }
            final String errStr = "ErrorCode=";
            if (start != -1) {
                StringBuilder stringBuilder = new StringBuilder();
                start = start + errStr.length();
                // Collects '-' and digits after the key and stops at the first other character.
                // Space characters are skipped anywhere, even between digits: "ErrorCode= -1 05,"
                // yields "-105".
                while (start < length) {
                    char ch = message.charAt(start);
                    if (Character.isSpaceChar(ch)) {
                        start++;
                        continue;
                    }
                    if (ch == ('-') || Character.isDigit(ch)) {
                        stringBuilder.append(ch);
                        start++;
                    } else {
                        break;
                    }
                }

                // Only a non-empty capture is written, so "ErrorCode=abc" adds no key.
                if (stringBuilder.length() > 0) {
                    jsonObject.put("cronet_error_code", stringBuilder.toString());
                }
            }

            // The internal code is searched for on its own from the start of the message, and the
            // first occurrence is used.
            int innerStart = message.indexOf("InternalErrorCode=");
            final String internalErrStr = "InternalErrorCode=";
            if (innerStart != -1) {
                StringBuilder stringBuilder = new StringBuilder();
                innerStart = innerStart + internalErrStr.length();
                while (innerStart < length) {
                    final char ch = message.charAt(innerStart);
                    if (Character.isSpaceChar(ch)) {
                        innerStart++;
                        continue;
                    }

                    if (ch == ('-') || Character.isDigit(ch)) {
                        stringBuilder.append(ch);
                        innerStart++;
                    } else {
                        break;
                    }
                }

                if (stringBuilder.length() > 0) {
                    jsonObject.put("cronet_internal_error_code", stringBuilder.toString());
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
