/*
 * Holds the queue name a request manager was built with; toString wraps that name for logs.
 */
package com.bytedance.im.core.internal.queue.wrapper;

/**
 * Names a request queue in logs and lookups.
 */
public class RequestManagerIdentification {
    private final String name;

    public RequestManagerIdentification(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "RequestManagerIdentification{" + name + "}";
    }
}
