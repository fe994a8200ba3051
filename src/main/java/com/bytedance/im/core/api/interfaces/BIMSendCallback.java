package com.bytedance.im.core.api.interfaces;

import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.model.BIMMessage;

/**
 * Steps of sending a message: saved locally, upload progress of its media, then sent or failed.
 */
public interface BIMSendCallback {
    /**
     * Upload progress of a media message, 0 to 100; nothing by default.
     */
    default void onProgress(BIMMessage message, int progress) {
    }

    /**
     * The message is stored and shown, before it is sent; nothing by default.
     */
    default void onSaved(BIMMessage message) {
    }

    void onSuccess(BIMMessage message);

    void onError(BIMMessage message, BIMErrorCode code);
}
