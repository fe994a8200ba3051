package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for com.bytedance.common.utility.concurrent.ThreadPlus of ByteDance's common-utility
 * library (not served by any registry): runs work on a shared cached pool.
 */
public class ThreadPlus {
    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ThreadPlus");
        thread.setDaemon(true);
        return thread;
    });

    public static void submitRunnable(Runnable runnable) {
        executor.execute(runnable);
    }
}
