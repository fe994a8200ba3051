/*
 * Gives Cronet the app's identity values and forwards its monitor events to the SDK log service.
 * The app id, user id and device id come from the IMAccessor, and the other identity values are
 * fixed strings. getDeviceId caches an id fetched through an async callback, and
 * sendAppMonitorEvent parses event content as JSON before forwarding it.
 */
package com.bytedance.im.ttnet;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.im.core.service.IMAccessor;
import com.bytedance.im.core.service.interfaces.IMCommonCallback;
import com.bytedance.im.core.service.log.IMLogService;
import com.bytedance.ttnet.cronet.AbsCronetDependAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class TestCronetDependAdapter extends AbsCronetDependAdapter {
    private static final String TAG = "im_ttnet";
    private IMAccessor imAccessor;
    private IMLogService logger;
    /**
     * Empty until a getDid callback succeeds; getDeviceId treats an empty value as not yet
     * fetched.
     */
    private String did = "";

    public TestCronetDependAdapter(IMAccessor accessor) {
        this.imAccessor = accessor;
        this.logger = imAccessor.getLogService();
    }

    @Override
    public String getAppId() {
        return String.valueOf(imAccessor.getAppId());
    }

    @Override
    public String getAppName() {
        return "appName";
    }

    @Override
    public String getChannel() {
        return "channel";
    }

    /**
     * If no id is cached, asks imAccessor.getDid and returns whatever did holds afterwards. That
     * is the new id if the callback ran before the return, otherwise an empty string, and a later
     * call picks the id up. A failed lookup leaves did empty, so the next call asks again.
     */
    @Override
    public String getDeviceId() {
        if (TextUtils.isEmpty(did)) {
            imAccessor.getDid(new IMCommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    did = s;
                }

                @Override
                public void onFailed(int i, String s) {

                }
            });
        }
        return did;
    }

    @Override
    public String getUserId() {
        // Concatenating with "" turns the uid into its decimal string.
        return "" + imAccessor.getUid();
    }

    @Override
    public String getVersionCode() {
        return "1.0";
    }

    @Override
    public String getVersionName() {
        return "versionName";
    }


    @Override
    public String getCarrierRegion() {
        return null;
    }

    @Override
    public String getRegion() {
        return null;
    }

    @Override
    public String getStoreIdc() {
        return null;
    }

    @Override
    public String getSysRegion() {
        return null;
    }

    @Override
    public boolean loggerDebug() {
        return true;
    }

    /**
     * The content is logged first and then parsed as JSON; content that is not valid JSON is
     * logged and is not passed to onEvent.
     */
    @Override
    public void sendAppMonitorEvent(String content, String logType) {
        logger.log(IMLogService.level_info, TAG, "logType: " + logType + " logContent:" + content);
        try {
            imAccessor.getLogService().onEvent(logType, new JSONObject(content));
        } catch (JSONException e) {
            logger.log(IMLogService.level_info, TAG, "sendAppMonitorEvent e: " + Log.getStackTraceString(e));
        }
    }
}
