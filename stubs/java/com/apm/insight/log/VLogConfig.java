// Stand-in for APMInsight (Volcengine) crash monitoring and VLog, which no registry serves: it records
// locally, on the device, and uploads nothing.
package com.apm.insight.log;

import android.content.Context;

public class VLogConfig {
    final String logDirPath;
    final long maxDirSize;

    private VLogConfig(Builder b) {
        this.logDirPath = b.logDirPath;
        this.maxDirSize = b.maxDirSize;
    }

    public static class Builder {
        private String logDirPath;
        private long maxDirSize = 5 * 1024 * 1024;

        public Builder(Context context) {
            this.logDirPath = context.getFilesDir() + "/Vlog";
        }

        public Builder setLogDirPath(String path) { this.logDirPath = path; return this; }

        public Builder setMaxDirSize(long size) { this.maxDirSize = size; return this; }

        public Builder setSubProcessMaxDirSizeRatio(float ratio) { return this; }

        public Builder setLogFileExpDays(int days) { return this; }

        public VLogConfig build() { return new VLogConfig(this); }
    }
}
