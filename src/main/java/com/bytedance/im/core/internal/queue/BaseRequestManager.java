package com.bytedance.im.core.internal.queue;

/* IMGEN */
public abstract class BaseRequestManager {
}
