package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.model.TraceStruct;
import com.bytedance.im.core.proto.ResponseBody;

/**
 * Handles a push the server sends unasked (a new message, a friend event). IMHandlerCenter picks
 * the handler by the push's command and hands it the item that carries the push.
 */
public abstract class BaseNotifyHandler extends IMBaseHandler<Object> {

    public BaseNotifyHandler(int cmd) {
        super(cmd);
    }

    public void handleNotify(RequestItem item, TraceStruct traceStruct) {
        mItem = item;
        if (item.getResponse() == null || item.getResponse().body == null) return;
        handleResponse(mCmd, item.getResponse().body, traceStruct);
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        return item != null && item.getResponse() != null && item.getResponse().body != null;
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable next) {
        handleNotify(item, new TraceStruct());
    }

    protected abstract void handleResponse(int cmd, ResponseBody body, TraceStruct traceStruct);
}
