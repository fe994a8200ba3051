package com.bytedance.im.core.report;

/* IMGEN */
public class IMPerfMonitor {
}
