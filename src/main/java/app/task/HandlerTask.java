/*
 * Base for Runnables that post themselves to a Handler. schedule uses the initial delay for the
 * first post, and subclasses call scheduleAfter from run to repeat. A delay of zero or less posts
 * for immediate execution. The base class only stores the interval; it takes effect only when a
 * subclass passes getInterval to scheduleAfter.
 */
package app.task;

import android.os.Handler;

/**
 * Runnable that posts itself to a Handler, with an initial delay and a retry interval.
 */
public abstract class HandlerTask implements Runnable {

    private Handler handler;
    private final long initialDelay;
    private final long interval;

    HandlerTask(Handler handler, long initialDelay, long interval) {
        this.handler = handler;
        this.initialDelay = initialDelay;
        this.interval = interval;
    }

    void schedule() {
        if (getInitialDelay() > 0L) {
            handler.postDelayed(this, getInitialDelay());
        } else {
            handler.post(this);
        }
    }

    void scheduleAfter(long delay) {
        if (delay > 0L) {
            handler.postDelayed(this, delay);
        } else {
            handler.post(this);
        }
    }

    long getInitialDelay() {
        return initialDelay;
    }

    long getInterval() {
        return interval;
    }
}
