/*
 * Stands in for an IRequestManager that a Producer builds only when it is first needed. A volatile
 * field holds a sentinel whose methods throw, except that its identification is null, until
 * makeSureInit builds the real manager under the lock. makeSureInit then passes the new manager
 * the handler stored by an earlier init. send and receiveWs force creation, clear and unsubscribe
 * do nothing before it, and instRightNow creates the manager eagerly.
 */
package com.bytedance.im.core.internal.queue;

import com.bytedance.im.core.internal.queue.wrapper.RequestManagerIdentification;
import com.bytedance.im.core.internal.utils.WeakHandler;
import com.bytedance.im.core.model.TraceStruct;
import com.bytedance.im.core.proto.Response;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LazyRequestManager implements IRequestManager{

    public interface Producer {
        @NotNull
        IRequestManager create();
    }

    // Sentinel meaning the real manager has not been created yet
    private static final IRequestManager DEFAULT_VALUE = new IRequestManager() {
        @Override
        public void init(WeakHandler mainHandler) {
            throw new IllegalStateException("can't access here");
        }

        @Override
        public void receiveWs(Response response, TraceStruct traceStruct) {
            throw new IllegalStateException("can't access here");
        }

        @Override
        public void clear() {
            throw new IllegalStateException("can't access here");
        }

        @Override
        public void send(RequestItem item) {
            throw new IllegalStateException("can't access here");
        }

        @Override
        public void unsubscribe(List<Long> cids) {
            throw new IllegalStateException("can't access here");
        }

        @Nullable
        @Override
        public RequestManagerIdentification getIdentification() {
            return null;
        }
    };

    private final Producer producer;
    /**
     * Volatile so that the unsynchronized checkInit calls see the instance assigned inside
     * makeSureInit.
     */
    private volatile IRequestManager realValue = DEFAULT_VALUE;
    private WeakHandler mainHandler;

    public LazyRequestManager(@NotNull Producer producer) {
        if (producer == null) {
            throw new NullPointerException("producer is null");
        }
        this.producer = producer;
    }

    private boolean checkInit(){
        return realValue != DEFAULT_VALUE;
    }

    /**
     * Callers test checkInit without the lock, so this rechecks under it to stop two threads from
     * each calling producer.create. mainHandler is null here if init was never called first.
     */
    private synchronized void makeSureInit(){
        if (realValue == DEFAULT_VALUE){
            realValue = producer.create();
            realValue.init(mainHandler);
        }
    }

    @Override
    public void clear() {
        // With no manager created yet there is nothing to clear, and clearing must not trigger
        // creation.
        if (checkInit()) {
            realValue.clear();
        }
    }

    @Nullable
    @Override
    public RequestManagerIdentification getIdentification() {
        // Before creation this reaches the sentinel and returns null, without creating the
        // manager.
        return realValue.getIdentification();
    }

    @Override
    public synchronized void init(WeakHandler mainHandler) {
        // Once the manager exists, the handler goes straight to it. Otherwise it is kept for
        // makeSureInit, and a later init call replaces the stored one.
        if (checkInit()) {
            realValue.init(mainHandler);
        } else {
            this.mainHandler = mainHandler;
        }
    }

    public synchronized void instRightNow() {
        if (!checkInit()) makeSureInit();
    }

    public boolean isInst() {
        return checkInit();
    }

    @Override
    public void receiveWs(Response response, TraceStruct traceStruct) {
        if (!checkInit()) makeSureInit();
        realValue.receiveWs(response, traceStruct);
    }

    @Override
    public void send(RequestItem item) {
        if (!checkInit()) makeSureInit();
        realValue.send(item);
    }

    @Override
    public void unsubscribe(List<Long> cids) {
        // Skipped before creation so that unsubscribing never builds a manager.
        if (checkInit()) {
            realValue.unsubscribe(cids);
        }
    }
}
