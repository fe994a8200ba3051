package com.bytedance.im.core.metric;

/* IMGEN */
public class ImSDKMonitorHelper {
}
