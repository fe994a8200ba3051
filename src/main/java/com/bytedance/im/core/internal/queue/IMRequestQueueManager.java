package com.bytedance.im.core.internal.queue;

import com.bytedance.im.core.internal.utils.WeakHandler;
import com.bytedance.im.core.model.TraceStruct;
import com.bytedance.im.core.proto.Response;

import org.jetbrains.annotations.NotNull;

/**
 * The SDK's request queue: one parallel queue, made on first use, carries every request.
 */
public class IMRequestQueueManager {
    private static final IMRequestQueueManager INSTANCE = new IMRequestQueueManager();

    private final LazyRequestManager coreManager = new LazyRequestManager(new LazyRequestManager.Producer() {
        @NotNull
        @Override
        public IRequestManager create() {
            return new ParallelCoreRequestManager();
        }
    });

    public static IMRequestQueueManager inst() {
        return INSTANCE;
    }

    public void init(WeakHandler mainHandler) {
        coreManager.init(mainHandler);
    }

    /**
     * Makes the core queue now rather than on its first request.
     */
    public void loadCoreParallelRequestManager() {
        coreManager.instRightNow();
    }

    public void send(RequestItem item) {
        coreManager.send(item);
    }

    public void receiveWs(Response response, TraceStruct traceStruct) {
        coreManager.receiveWs(response, traceStruct);
    }

    public void clear() {
        coreManager.clear();
    }
}
