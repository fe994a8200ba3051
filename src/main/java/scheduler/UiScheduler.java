package scheduler;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread once taps have stopped for a moment: each post replaces the task
 * still waiting, so a burst of taps ends in a single run.
 */
public class UiScheduler {

    /** Quiet time after the last post before the task runs, in milliseconds. */
    private static final long DELAY = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable task) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(task, DELAY);
    }
}
