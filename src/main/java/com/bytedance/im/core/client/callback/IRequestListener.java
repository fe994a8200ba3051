package com.bytedance.im.core.client.callback;

import com.bytedance.im.core.model.IMError;

/**
 * Result of an internal request: the value on success, the error otherwise.
 */
public interface IRequestListener<T> {
    void onSuccess(T result);

    void onFailure(IMError error);
}
