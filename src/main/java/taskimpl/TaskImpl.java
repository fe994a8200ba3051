/*
 * One-shot completion holder: whichever of trySetResult or trySetException runs first sets
 * complete under the lock, and only that call runs notifyListeners. Each listener queued before
 * completion is called exactly once; one added afterwards is called at once by the add method.
 * Every field read goes through the same lock, so a result set on one thread is seen on others.
 */
package taskimpl;

import java.util.ArrayList;
import java.util.List;

import tasks.CompletionCallback;
import tasks.CompletionListener;
import tasks.Task;

/**
 * Task completed through trySetResult / trySetException; the first completion wins. Listeners run
 * on the thread that completes the task (or the caller's thread when already complete).
 */
public class TaskImpl implements Task {

    private final Object lock = new Object();
    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<CompletionListener> completeListeners = new ArrayList<>();
    private final List<CompletionCallback> failureListeners = new ArrayList<>();

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public Object getResult() {
        synchronized (lock) {
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public Task addOnCompleteListener(CompletionListener listener) {
        boolean runNow;
        synchronized (lock) {
            runNow = complete;
            if (!runNow) completeListeners.add(listener);
        }
        // Called outside the lock, so listener code can read the task or add more listeners
        // without holding it.
        if (runNow) listener.onComplete(this);
        return this;
    }

    @Override
    public Task addOnFailureListener(CompletionCallback callback) {
        boolean runNow;
        synchronized (lock) {
            runNow = complete;
            if (!runNow) failureListeners.add(callback);
        }
        // On a finished task this runs only if it failed; queued on a pending task that then
        // succeeds, the callback is cleared without a call.
        if (runNow && getException() != null) callback.onComplete(this);
        return this;
    }

    public boolean trySetResult(Object result) {
        synchronized (lock) {
            if (complete) return false;
            complete = true;
            this.result = result;
        }
        notifyListeners();
        return true;
    }

    /**
     * A null exception still completes the task, but isSuccessful then reports true and failure
     * listeners are not called.
     */
    public boolean trySetException(Exception e) {
        synchronized (lock) {
            if (complete) return false;
            complete = true;
            this.exception = e;
        }
        notifyListeners();
        return true;
    }

    private void notifyListeners() {
        List<CompletionListener> completes;
        List<CompletionCallback> failures;
        synchronized (lock) {
            // Copy and clear under the lock, call outside it; complete is already true, so no
            // listener can be queued after this snapshot.
            completes = new ArrayList<>(completeListeners);
            failures = new ArrayList<>(failureListeners);
            completeListeners.clear();
            failureListeners.clear();
        }
        // Complete listeners all run before any failure listener.
        for (CompletionListener l : completes) l.onComplete(this);
        if (getException() != null) {
            for (CompletionCallback c : failures) c.onComplete(this);
        }
    }
}
