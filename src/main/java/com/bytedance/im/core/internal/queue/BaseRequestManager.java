package com.bytedance.im.core.internal.queue;

import android.os.Handler;
import android.os.HandlerThread;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.queue.wrapper.RequestManagerIdentification;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.WeakHandler;
import com.bytedance.im.core.model.TraceStruct;
import com.bytedance.im.core.proto.Response;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A request queue with its own thread: items wait in mQueue from send until their answer, a
 * transport error or their timeout, and each leaves the queue exactly once, handing the item to
 * its response callback.
 */
public abstract class BaseRequestManager implements IRequestManager {
    protected final List<RequestItem> mQueue = new CopyOnWriteArrayList<>();
    protected WeakHandler mMainHandler;
    private Handler mQueueHandler;
    private RequestManagerIdentification identification;

    protected abstract String getLogTag();

    protected abstract String getQueueName();

    protected abstract void handleRetry(RequestItem item);

    protected abstract void handleSend(RequestItem item);

    @Override
    public synchronized void init(WeakHandler mainHandler) {
        this.mMainHandler = mainHandler;
        if (mQueueHandler == null) {
            HandlerThread thread = new HandlerThread(getQueueName());
            thread.start();
            mQueueHandler = new Handler(thread.getLooper());
            identification = new RequestManagerIdentification(getQueueName());
        }
    }

    private synchronized Handler queueHandler() {
        if (mQueueHandler == null) init(mMainHandler);
        return mQueueHandler;
    }

    @Override
    public void send(final RequestItem item) {
        queueHandler().post(new Runnable() {
            @Override
            public void run() {
                handleSend(item);
            }
        });
        queueHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mQueue.contains(item)) handleTimeOut(item);
            }
        }, item.getTimeoutMillis());
    }

    /**
     * Retries every queued item, as after the long connection comes back.
     */
    public void retryAll() {
        for (final RequestItem item : mQueue) {
            queueHandler().post(new Runnable() {
                @Override
                public void run() {
                    handleRetry(item);
                }
            });
        }
    }

    /**
     * Hands the item to the transport; its answer or failure completes it.
     */
    protected void realSend(final RequestItem item) {
        IMClient.inst().send(item, item.isForceHttp(), new RequestCallback() {
            @Override
            public void onResponse(RequestItem answered) {
                complete(answered);
            }
        });
    }

    protected void handleTimeOut(RequestItem item) {
        IMLog.i(getLogTag(), "request timeout cmd " + item.getCmd() + " seq " + item.getSeqId());
        item.setError(RequestItem.STATUS_NET_ERROR, "timeout");
        complete(item);
    }

    private void complete(RequestItem item) {
        if (!mQueue.remove(item)) return;
        RequestCallback callback = item.getResponseCallback();
        if (callback != null) callback.onResponse(item);
    }

    protected void notifyItemRemove(RequestItem item) {
        IMLog.i(getLogTag(), "removed cmd " + item.getCmd() + " seq " + item.getSeqId() + " queue " + mQueue.size());
    }

    /**
     * Responses reach IMClient directly; the queue only learns that a pushed answer completed an
     * item through its response callback.
     */
    @Override
    public void receiveWs(Response response, TraceStruct traceStruct) {
    }

    @Override
    public void clear() {
        for (RequestItem item : mQueue) {
            item.setError(RequestItem.STATUS_NET_ERROR, "cleared");
            complete(item);
        }
    }

    @Override
    public void unsubscribe(List<Long> cids) {
    }

    @Override
    public RequestManagerIdentification getIdentification() {
        return identification;
    }
}
