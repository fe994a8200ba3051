// Stand-in for the ByteDance base utility library, which no registry serves.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPlus {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ThreadPlus");
        t.setDaemon(true);
        return t;
    });

    public static void submitRunnable(Runnable r) {
        POOL.execute(r);
    }
}
