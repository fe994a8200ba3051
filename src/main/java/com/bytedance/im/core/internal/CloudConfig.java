package com.bytedance.im.core.internal;

/* IMGEN */
public class CloudConfig {
}
