/*
 * Captures the process id and the wall-clock time once, in current(), and prints them as one line.
 */
package runtime;

import android.os.Process;

/**
 * The process and moment a report was taken in.
 */
public class RuntimeInfo {

    private final int pid;
    private final long time;

    private RuntimeInfo(int pid, long time) {
        this.pid = pid;
        this.time = time;
    }

    public static RuntimeInfo current() {
        return new RuntimeInfo(Process.myPid(), System.currentTimeMillis());
    }

    @Override
    public String toString() {
        // Example: pid=1234, time=5000, with time in epoch milliseconds.
        return "pid=" + pid + ", time=" + time;
    }
}
