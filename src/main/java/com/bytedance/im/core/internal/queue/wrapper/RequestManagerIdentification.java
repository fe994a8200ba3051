package com.bytedance.im.core.internal.queue.wrapper;

/* IMGEN */
public class RequestManagerIdentification {
}
