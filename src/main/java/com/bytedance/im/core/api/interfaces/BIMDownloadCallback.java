/*
 * Download listener whose error, progress and success methods repost the matching onError,
 * onProgress and onSuccess hook to the handler from BIMClient.getMainHandler. The download code
 * can therefore report from any thread while subclass hooks run on that handler's thread.
 * onProgress has an empty default; the other two hooks must be implemented.
 */
package com.bytedance.im.core.api.interfaces;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.model.BIMMessage;

public abstract class BIMDownloadCallback {
    public abstract void onError(BIMMessage message, BIMErrorCode code);
    public void onProgress(BIMMessage message, int progress){}
    public abstract void onSuccess(BIMMessage message);


    /**
     * Returns at once and onError runs later. Because every report goes through the same handler,
     * a progress posted before success or error is delivered before it.
     */
    public void error(BIMMessage message, BIMErrorCode code) {
        BIMClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onError(message, code);
            }
        });
    }

    public void progress(BIMMessage message, int progress) {
        BIMClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onProgress(message, progress);
            }
        });
    }

    public void success(BIMMessage message) {
        BIMClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onSuccess(message);
            }
        });
    }
}
