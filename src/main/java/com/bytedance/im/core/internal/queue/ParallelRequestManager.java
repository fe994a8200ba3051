/*
 * Request manager that passes each item to realSend at once without looking at other queued items,
 * using the inherited mQueue to track which items are still pending.
 */
package com.bytedance.im.core.internal.queue;

import com.bytedance.im.core.internal.utils.WeakHandler;

public class ParallelRequestManager extends BaseRequestManager implements WeakHandler.IHandler{


    @Override
    protected String getLogTag() {
        return "ParallelRequestManager";
    }

    @Override
    protected String getQueueName() {
        return "IM-REQUEST-QUEUE-P";
    }

    @Override
    protected void handleRetry(RequestItem item) {
        // Only items still in the queue are resent, so a retry that arrives after removal does
        // nothing.
        if (mQueue.contains(item)) {
            realSend(item);
        }
    }

    @Override
    protected void handleSend(RequestItem item) {
        // The check keeps an item that is sent again from being queued twice.
        if (!mQueue.contains(item)) {
            mQueue.add(item);
        }
        realSend(item);
    }

    @Override
    protected void handleTimeOut(RequestItem item) {
        super.handleTimeOut(item);
        notifyItemRemove(item);
    }

}
