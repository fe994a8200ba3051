/*
 * Builds the list of periodic handler tasks for a process and posts them all when execute is
 * called. Only the main process gets the device id check, polling every 15000 ms from the start.
 */
package app.task;

import android.content.Context;
import android.os.Handler;

import util.AppUtils;
import util.Logger;

import java.util.ArrayList;
import java.util.List;

public final class TaskScheduler {

    private List<HandlerTask> tasks = new ArrayList<>(3);

    private TaskScheduler(Handler handler, Context context) {
        // In any other process the list stays empty, and execute only logs a size of zero.
        if (AppUtils.isMainProcess(context)) {
            tasks.add(new DeviceIdCheckTask(handler, 0L, 15000L));
        }
    }

    public static TaskScheduler create(Handler handler, Context context) {
        return new TaskScheduler(handler, context);
    }

    public void execute() {
        Logger.log("[ScheduleTaskManager] execute, task size=" + this.tasks.size());
        // Wrap each task to prevent a single failure from affecting the batch
        for (HandlerTask task : tasks) {
            try {
                task.schedule();
            } catch (Throwable ignored) {
            }
        }
    }
}
