/*
 * Contract for a request manager: init hands it a main handler, send dispatches a RequestItem,
 * receiveWs hands it a Response with its TraceStruct, unsubscribe drops conversation ids, clear
 * resets it, and its identification may be null.
 */
package com.bytedance.im.core.internal.queue;

import com.bytedance.im.core.internal.queue.wrapper.RequestManagerIdentification;
import com.bytedance.im.core.internal.utils.WeakHandler;
import com.bytedance.im.core.model.TraceStruct;
import com.bytedance.im.core.proto.Response;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface IRequestManager {

    void init(WeakHandler mainHandler);

    void receiveWs(Response response, TraceStruct traceStruct);

    void clear();

    void send(RequestItem item);

    void unsubscribe(List<Long> cids);

    @Nullable
    RequestManagerIdentification getIdentification();
}
