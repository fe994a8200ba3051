package taskimpl;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import tasks.CompletionCallback;
import tasks.CompletionListener;
import tasks.Task;

/**
 * Helpers behind Tasks: running a Callable as a Task, waiting for a Task and reading its outcome.
 */
public class TasksHelper {

    /** Runs the callable on the executor; its return value or exception completes the task. */
    public Task submit(Executor executor, final Callable<?> callable) {
        final TaskImpl task = new TaskImpl();
        executor.execute(() -> {
            try {
                task.trySetResult(callable.call());
            } catch (Exception e) {
                task.trySetException(e);
            }
        });
        return task;
    }

    public static void checkNotMainThread(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }

    /** The task's result; a failed task throws ExecutionException with its exception. */
    public static Object getResult(Task task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }

    /** Counts down once the task completes, so a background thread can wait for it. */
    public static class Waiter implements CompletionListener, CompletionCallback {
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void onComplete(Task task) {
            latch.countDown();
        }
    }
}
