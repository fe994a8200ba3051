/*
 * Static helpers that run a Callable as a Task on the background or the direct executor, and that
 * block a worker thread until a Task finishes.
 */
package tasks;

import taskimpl.TasksHelper;

import java.util.concurrent.Callable;

abstract public class Tasks {

    static private TasksHelper helper = new TasksHelper();

    /**
     * Refuses the UI thread first and returns at once if the task is already complete. Otherwise
     * it blocks on a waiter registered for both completion and failure. Any throwable from these
     * steps is rethrown as it is, unchecked.
     */
    static public Object await(Task task) {
        try {
            TasksHelper.checkNotMainThread("await must not be called on the UI thread");
            if (task.isComplete())
                return TasksHelper.getResult(task);
            TasksHelper.Waiter waiter = new TasksHelper.Waiter();
            task.addOnCompleteListener(waiter).addOnFailureListener(waiter);
            waiter.latch.await();
            return TasksHelper.getResult(task);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    static public Task callInBackground(final Callable<?> callable) {
        return helper.submit(TaskExecutors.getBackgroundExecutor(), callable);
    }

    static public <TResult> Task call(final Callable<TResult> callable) {
        return helper.submit(TaskExecutors.getDirectExecutor(), callable);
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
