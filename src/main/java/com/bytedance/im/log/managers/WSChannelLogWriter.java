/*
 * Receives log calls from a websocket channel's Logger and forwards each one to the given
 * IMLogService as a single info-level entry under the tag imsdk_ws, whatever its original level.
 */
package com.bytedance.im.log.managers;

import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.bytedance.im.core.api.enums.BIMLogLevel;
import com.bytedance.im.core.service.log.IMLogService;

public class WSChannelLogWriter extends Logger.ILogWritter {
    private static final String IM_SDK_WS_TAG = "imsdk_ws";
    private IMLogService logService;

    public WSChannelLogWriter(IMLogService logService){
        this.logService = logService;
        // Sets the Logger's level globally each time a writer is built.
        Logger.setLogLevel(2);
        Log.i("WSChannelLogWriter","constructor");
    }

    public void logAPM(String tag, String message) {
        this.logAPM(tag, message, (Throwable)null);
    }

    /**
     * Builds "[tag] message wsException:" followed by the stack trace when there is one. For
     * example, tag conn with message open and no throwable gives "[conn] open wsException:".
     */
    private void logAPM(String tag, String message, Throwable throwable) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        stringBuilder.append(tag);
        stringBuilder.append("] ");
        stringBuilder.append(message);
        stringBuilder.append(" wsException:");
        if (throwable != null) {
            stringBuilder.append(Log.getStackTraceString(throwable));
        }

        String msg = stringBuilder.toString();
        // logE, logW and logK calls all end here at info level, so their severity is not passed
        // on.
        this.logService.log(BIMLogLevel.BIM_LOG_INFO.getValue(),IM_SDK_WS_TAG,msg);
    }

    public void logE(String tag, String message, Throwable throwable) {
        this.logAPM(tag, message, throwable);
    }

    public void logE(String tag, String message) {
        this.logAPM(tag, message);
    }

    public void logI(String tag, String message) {
        this.logAPM(tag, message);
    }

    public void logI(String tag, String message, Throwable throwable) {
        this.logAPM(tag, message, throwable);
    }

    public void logK(String tag, String message) {
        this.logAPM(tag, message);
    }

    public void logW(String tag, String message) {
        this.logAPM(tag, message);
    }

    public void logW(String tag, String message, Throwable throwable) {
        this.logAPM(tag, message, throwable);
    }
}
