package com.bytedance.im.core.service.interfaces;

/**
 * Result of an internal service call: a value, or a code with a message.
 */
public interface IMCommonCallback<T> {
    void onSuccess(T t);

    void onFailed(int code, String msg);
}
