package com.bytedance.im.core.internal.queue;

/**
 * Told when a request item has its response.
 */
public interface RequestCallback {
    void onResponse(RequestItem item);
}
