// Stand-in for APMInsight (Volcengine) crash monitoring and VLog, which no registry serves: it records
// locally, on the device, and uploads nothing.
package com.apm.insight.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Writes each line to a log file in the configured folder, until the folder's size limit. */
public class VLog implements ILog {
    private static final Map<String, VLog> instances = new HashMap<>();
    private final File file;
    private final long maxSize;

    private VLog(VLogConfig config) {
        File dir = new File(config.logDirPath);
        dir.mkdirs();
        this.file = new File(dir, "vlog.txt");
        this.maxSize = config.maxDirSize;
    }

    public static synchronized void createInstance(VLogConfig config, String aid) {
        instances.put(aid, new VLog(config));
    }

    public static synchronized ILog getInstance(String aid) {
        return instances.get(aid);
    }

    private synchronized void write(String level, String tag, String msg) {
        if (file.length() > maxSize) return;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter w = new FileWriter(file, true)) {
            w.write(time + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
        }
    }

    @Override
    public void d(String tag, String msg) { write("D", tag, msg); }

    @Override
    public void i(String tag, String msg) { write("I", tag, msg); }

    @Override
    public void w(String tag, String msg) { write("W", tag, msg); }

    @Override
    public void e(String tag, String msg) { write("E", tag, msg); }
}
