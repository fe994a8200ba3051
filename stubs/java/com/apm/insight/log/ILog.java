// Stand-in for APMInsight (Volcengine) crash monitoring and VLog, which no registry serves: it records
// locally, on the device, and uploads nothing.
package com.apm.insight.log;

public interface ILog {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
