package com.bytedance.im.core.internal.task;

/**
 * Work that Task runs on the SDK's work thread.
 */
public interface ITaskRunnable<T> {
    T onRun();
}
