package com.bytedance.im.core.model;

/**
 * Timing of one received push or response, for the receive metrics.
 */
public class TraceStruct {
    public long receiveTime = System.currentTimeMillis();
    public boolean fromWs;
    public String logId;
}
