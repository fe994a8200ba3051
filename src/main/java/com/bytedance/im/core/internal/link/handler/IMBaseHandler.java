/*
 * Sends one command through IMRequestQueueManager and routes its answer back to the subclass.
 * sendRequest builds the item with the command and the caller's params, attaches a response
 * callback that moves to the main thread, and queues the item. onResponseInner then runs the
 * item's own callback and after it handleResponse. The subclass calls callbackResult or
 * callbackError from there, which post onSuccess or onFailure to the listener on the main thread.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.IMRequestQueueManager;
import com.bytedance.im.core.internal.queue.RequestCallback;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.ThreadUtils;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.RequestBody;

/**
 * Base of every request handler: sends one command with its body through IMClient and, when the
 * response is in, calls handleResponse on the main thread. Results reach the listener through
 * callbackResult and callbackError.
 */
public abstract class IMBaseHandler<T> {
    private static final String TAG = "IMBaseHandler";

    protected final int mCmd;
    protected IRequestListener<T> mListener;
    /**
     * Holds the last item this handler sent or received; a second request from the same instance
     * replaces it.
     */
    protected RequestItem mItem;

    public IMBaseHandler(int cmd) {
        this(cmd, null);
    }

    /**
     * The listener may be null. Then results are dropped and errors are only logged.
     */
    public IMBaseHandler(int cmd, IRequestListener<T> listener) {
        this.mCmd = cmd;
        this.mListener = listener;
    }

    public int getCmd() {
        return mCmd;
    }

    /**
     * Sends the body with the caller's params kept on the item; returns the request's sequence id.
     */
    protected long sendRequest(RequestBody body, Object... params) {
        // Uses inbox type 0 and no per-item callback.
        return sendRequest(0, body, null, params);
    }

    protected long sendRequest(int inboxType, RequestBody body, RequestCallback callback, Object... params) {
        final RequestItem item = IMClient.inst().buildRequestItem(mCmd, inboxType, body, params);
        // The optional per-item callback is run by onResponseInner on the main thread, before
        // handleResponse.
        item.setCallback(callback);
        // The subclass's forceHttp answer is read once, at send time.
        item.setForceHttp(forceHttp());
        mItem = item;
        item.setResponseCallback(new RequestCallback() {
            @Override
            public void onResponse(final RequestItem requestItem) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        onResponseInner(requestItem);
                    }
                });
            }
        });
        // The returned seq id is read from the same item after it is queued.
        IMRequestQueueManager.inst().send(item);
        return item.getSeqId();
    }

    private void onResponseInner(RequestItem item) {
        mItem = item;
        if (item.getCallback() != null) {
            item.getCallback().onResponse(item);
        }
        try {
            // The next runnable passed here does nothing, so a subclass that calls it moves
            // nothing on.
            handleResponse(item, new Runnable() {
                @Override
                public void run() {
                }
            });
        } catch (Exception e) {
            // An exception from a subclass's handleResponse is logged and turned into an error
            // built from the item, so the listener is told rather than left waiting.
            IMLog.e("handleResponse failed cmd " + mCmd, e);
            callbackError(item);
        }
    }

    /**
     * Whether this command must go over HTTP even when the long connection is up.
     */
    protected boolean forceHttp() {
        return false;
    }

    protected abstract boolean isSuccess(RequestItem item);

    protected abstract void handleResponse(RequestItem item, Runnable next);

    protected void callbackResult(final T result) {
        callbackResult(result, mItem);
    }

    protected void callbackResult(final T result, RequestItem item) {
        // With no listener the result is dropped silently, unlike errors, which are logged first.
        if (mListener != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onSuccess(result);
                }
            });
        }
    }

    protected void callbackError(RequestItem item) {
        callbackError(IMError.from(item));
    }

    protected void callbackError(final IMError error) {
        // Errors are logged whether or not a listener is set.
        IMLog.i(TAG, "callbackError cmd " + mCmd + " " + error);
        if (mListener != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onFailure(error);
                }
            });
        }
    }
}
