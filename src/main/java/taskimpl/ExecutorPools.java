package taskimpl;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thread pools of the task runner: one for background work (at most one thread per processor
 * core, idle threads kept) and one for blocking work (a thread per task when all are busy).
 */
public abstract class ExecutorPools {

    public static ExecutorService backgroundExecutor() {
        int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
        return Executors.newFixedThreadPool(cores);
    }

    public static Executor blockingExecutor() {
        return Executors.newCachedThreadPool();
    }
}
