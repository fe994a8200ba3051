package com.bytedance.im.core.internal.task;

/**
 * Receives on the main thread the value an ITaskRunnable returned.
 */
public interface ITaskCallback<T> {
    void onCallback(T result);
}
