package com.bytedance.im.core.metric;

/* IMGEN */
public class TeaEventMonitorBuilder {
}
