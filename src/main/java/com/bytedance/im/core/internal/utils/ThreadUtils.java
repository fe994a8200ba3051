/*
 * Runs background work on one daemon thread named IM-WORK, so tasks execute one at a time in
 * submission order. Main-thread work goes through a Handler on the main looper, created on first
 * use.
 */
package com.bytedance.im.core.internal.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's single work thread and the main thread.
 */
public class ThreadUtils {
    private static final ExecutorService workExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "IM-WORK");
        thread.setDaemon(true);
        return thread;
    });
    private static Handler mainHandler;

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runInWorkThread(Runnable runnable) {
        workExecutor.execute(runnable);
    }

    public static ExecutorService getWorkExecutor() {
        return workExecutor;
    }

    public static synchronized void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this method returns, instead of
        // being posted.
        if (isMainThread()) {
            runnable.run();
            return;
        }
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(runnable);
    }
}
