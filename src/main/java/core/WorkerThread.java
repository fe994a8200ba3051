/*
 * Lazily created singleton that owns one HandlerThread; every post goes to that thread's looper,
 * so tasks run one at a time, in posting order or, for delayed ones, by due time.
 */
package core;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The one background thread the monitoring tasks run on, with its Handler.
 */
public class WorkerThread {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile WorkerThread instance;

    private final Handler handler;

    private WorkerThread() {
        HandlerThread thread = new HandlerThread("apm-worker");
        // The thread has to be started before getLooper is called.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static WorkerThread getInstance() {
        if (instance == null) {
            synchronized (WorkerThread.class) {
                if (instance == null) {
                    instance = new WorkerThread();
                }
            }
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }
}
