package taskimpl;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thread pools for tasks: a small background pool for short work, and an unbounded pool for work
 * that may block (I/O, waiting).
 */
public abstract class ExecutorPools {

    public static ExecutorService backgroundExecutor() {
        return Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    }

    public static Executor blockingExecutor() {
        return Executors.newCachedThreadPool();
    }
}
