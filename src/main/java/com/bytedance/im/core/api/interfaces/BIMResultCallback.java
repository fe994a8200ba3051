package com.bytedance.im.core.api.interfaces;

import com.bytedance.im.core.api.enums.BIMErrorCode;

/**
 * Result of an asynchronous call. The SDK calls success or failed, which hand the result to
 * onSuccess or onFailed.
 */
public abstract class BIMResultCallback<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailed(BIMErrorCode code);

    public void success(T t) {
        onSuccess(t);
    }

    public void failed(BIMErrorCode code) {
        onFailed(code);
    }
}
