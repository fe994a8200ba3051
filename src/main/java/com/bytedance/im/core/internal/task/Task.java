package com.bytedance.im.core.internal.task;

import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.ThreadUtils;

/**
 * Runs a piece of work on the SDK's work thread and hands its result to the callback on the main
 * thread. An exception in the work gives the callback null.
 */
public class Task {

    public static <T> void execute(final ITaskRunnable<T> runnable, final ITaskCallback<T> callback) {
        ThreadUtils.runInWorkThread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    result = runnable.onRun();
                } catch (Exception e) {
                    IMLog.e("Task run failed", e);
                }
                final T value = result;
                if (callback != null) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCallback(value);
                        }
                    });
                }
            }
        });
    }
}
