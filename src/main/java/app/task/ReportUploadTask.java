/*
 * Starts one report upload on the shared worker thread. start posts startRunnable 100 ms later,
 * which builds a task with no initial delay and a 30000 ms interval and posts it. That task's run
 * fetches the common params and uploads them with the current runtime info. Nothing here reposts
 * the task, so the interval goes unused.
 */
package app.task;

import android.content.Context;
import android.os.Handler;

import com.apm.insight.ApmEnv;

import core.ScreenUtils;
import core.WorkerThread;
import runtime.RuntimeInfo;

import java.util.Map;

/** Hands the collected data to the reporter once posted. */
public class ReportUploadTask extends HandlerTask {

    private Context context;
    private static Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            // Removes other pending posts of this runnable from the worker handler, so calling
            // start several times in quick succession yields one upload task per run of this
            // runnable.
            WorkerThread.getInstance().getHandler().removeCallbacks(this);
            WorkerThread.getInstance().post(new ReportUploadTask(WorkerThread.getInstance().getHandler(), 0L, 30000L, ApmEnv.getContext()));
        }
    };

    public ReportUploadTask(Handler handler, long initialDelay, long interval, Context context) {
        super(handler, initialDelay, interval);
        this.context = context;
    }

    public static void start() {
        WorkerThread.getInstance().postDelayed(startRunnable, 100L);
    }

    @Override
    public void run() {
        // If reading params fails, data stays null and the upload is still attempted with null.
        // Each step swallows its own failure so neither can crash the worker thread.
        Map data = null;
        try {
            data = ApmEnv.getParams().getCommonParams();
        } catch (Throwable ignored) {
        }
        try {
            ScreenUtils.getInstance().upload(data, RuntimeInfo.current());
        } catch (Throwable ignored) {
        }
    }
}
