/*
 * Counts down on a Handler. schedule posts one reusable task after interval ms; each run of tick
 * adds 1000 ms to elapsed, reports limit minus elapsed to onTick and reposts itself until elapsed
 * reaches limit, ending with onTick(0). cancel removes the pending task.
 */
package app.util;

import android.os.Handler;

/**
 * 倒计时工具类
 * 基于Handler实现的简单倒计时计时器
 */
public abstract class CountdownTimer {

    /**
     * 剩余时间回调
     * 
     * @param millisUntilFinished 剩余毫秒数
     */
    public abstract void onTick(long millisUntilFinished);

    // 总时长
    private final long limit;
    // 已过去的时间
    private long elapsed = 0L;
    // 每次回调的间隔
    private final long interval;
    // Handler用于post延迟任务
    private Handler handler = new Handler();
    // 定时任务
    private Runnable pendingTask;

    /**
     * 构造函数
     * 
     * @param limit 总时长，单位毫秒
     * @param interval 每次回调的间隔，单位毫秒
     */
    public CountdownTimer(long limit, long interval) {
        this.limit = limit;
        this.interval = interval;
    }

    /**
     * 时间流逝
     * 每执行一次elapsed增加1秒；未到总时长则回调剩余时间并再转一圈，否则回调0结束
     */
    private void tick() {
        // Example with limit 3000 and interval 1000: the runs report 2000, then 1000, then 0, and
        // stop. elapsed is never reset, so calling schedule again after the end reports 0 on the
        // first run.
        elapsed += 1000L;
        if (elapsed < limit) {
            // 回调
            onTick(limit - elapsed);
            // 再转一圈
            schedule();
        } else {
            // 最后一次回调
            onTick(0L);
        }
    }

    /**
     * 取消计时
     * 取消Handler里面的任务，置空pendingTask
     */
    public void cancel() {
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
    }

    /**
     * 使pendingTask转起来
     * 第一次执行时创建pendingTask，之后复用这个实例
     * 先把之前队列中任务移除，再延迟interval执行pendingTask
     */
    public void schedule() {
        if (pendingTask == null) {
            pendingTask = () -> tick();
        }
        // Removing the task first stops a repeated schedule call from queuing a second copy of the
        // same task.
        handler.removeCallbacks(pendingTask);
        handler.postDelayed(pendingTask, interval);
    }
}
