package com.bytedance.im.core.internal.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its IHandler weakly, so a queued message does not keep the owner alive.
 */
public class WeakHandler extends Handler {

    public interface IHandler {
    }

    /**
     * Owners that take messages implement this as well.
     */
    public interface IMessageHandler extends IHandler {
        void handleMsg(Message msg);
    }

    private final WeakReference<IHandler> ref;

    public WeakHandler(IHandler handler) {
        this(Looper.getMainLooper(), handler);
    }

    public WeakHandler(Looper looper, IHandler handler) {
        super(looper);
        this.ref = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = ref.get();
        if (handler instanceof IMessageHandler) {
            ((IMessageHandler) handler).handleMsg(msg);
        }
    }
}
