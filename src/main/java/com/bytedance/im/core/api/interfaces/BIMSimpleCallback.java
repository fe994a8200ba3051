package com.bytedance.im.core.api.interfaces;

import com.bytedance.im.core.api.enums.BIMErrorCode;

/**
 * Outcome of an asynchronous call without a result value. The SDK calls success or failed, which
 * hand on to onSuccess or onFailed.
 */
public abstract class BIMSimpleCallback {

    public abstract void onSuccess();

    public abstract void onFailed(BIMErrorCode code);

    public void success() {
        onSuccess();
    }

    public void failed(BIMErrorCode code) {
        onFailed(code);
    }
}
