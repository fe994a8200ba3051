package com.bytedance.im.core.api.interfaces;

import com.bytedance.im.core.api.enums.BIMConnectStatus;
import com.bytedance.im.core.api.enums.BIMErrorCode;

/**
 * Told of changes of the long connection and of a token the server no longer accepts.
 */
public interface BIMConnectListener {
    void onConnectStatusChanged(BIMConnectStatus status);

    void onTokenInvalid(BIMErrorCode code);
}
