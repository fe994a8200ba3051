package com.bytedance.im.core.api.interfaces;

import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.model.BIMMessage;

/**
 * Steps of sending a message: saved locally, upload progress of its media, then sent or failed.
 */
public interface BIMSendCallback {
    void onProgress(BIMMessage message, int progress);

    void onSaved(BIMMessage message);

    void onSuccess(BIMMessage message);

    void onError(BIMMessage message, BIMErrorCode code);
}
