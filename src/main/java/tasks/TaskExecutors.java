/*
 * Holds one set of executors for the task code, built once when the class loads: a background
 * executor and a blocking executor taken from ExecutorPools, and one that runs work inline. Tasks
 * submits its work through the background and direct executors.
 */
package tasks;

import taskimpl.ExecutorPools;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

final public class TaskExecutors {
    //region Executor
    final static class DirectExecutor implements Executor {
        /**
         * Runs the command synchronously, so any exception from it reaches the caller of execute.
         */
        @Override
        final public void execute(Runnable command) {
            command.run();
        }
    }
    //endregion

    //region Pools
    private static final TaskExecutors instance = new TaskExecutors();
    //endregion

    private final ExecutorService backgroundExecutor;
    private final Executor directExecutor;
    private final Executor blockingExecutor;

    private TaskExecutors() {
        backgroundExecutor = ExecutorPools.backgroundExecutor();
        directExecutor = new DirectExecutor();
        blockingExecutor = ExecutorPools.blockingExecutor();
    }

    /**
     * Package-private; Tasks.callInBackground uses it.
     */
    static ExecutorService getBackgroundExecutor() {
        return instance.backgroundExecutor;
    }

    /**
     * Executor that runs each command directly on the calling thread.
     */
    static public Executor getDirectExecutor() {
        return instance.directExecutor;
    }

    public static Executor getBlockingExecutor() {
        return instance.blockingExecutor;
    }
}
