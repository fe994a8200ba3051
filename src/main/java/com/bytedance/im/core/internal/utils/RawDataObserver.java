/*
 * Forwards message inserts, updates and deletes, and whole-conversation deletes, to the one
 * registered observer. Setting a new observer replaces the old one, and null turns forwarding off.
 */
package com.bytedance.im.core.internal.utils;

import com.bytedance.im.core.model.IRawDataObserver;
import com.bytedance.im.core.model.Message;

/**
 * Holds the one observer of the raw message rows (the search index) and tells it of each write.
 */
public class RawDataObserver {
    private static volatile IRawDataObserver observer;

    public static void setObserver(IRawDataObserver rawDataObserver) {
        observer = rawDataObserver;
    }

    public static void onInsertMsg(Message message) {
        // Copying the volatile field into a local means the null check and the call use the same
        // observer, even if setObserver runs on another thread in between.
        IRawDataObserver o = observer;
        if (o != null && message != null) o.onInsertMsg(message);
    }

    public static void onUpdateMsg(Message message) {
        IRawDataObserver o = observer;
        if (o != null && message != null) o.onUpdateMsg(message);
    }

    public static void onDeleteMsg(String uuid) {
        IRawDataObserver o = observer;
        if (o != null && uuid != null) o.onDeleteMsg(uuid);
    }

    public static void onDeleteConMsg(String conversationId) {
        IRawDataObserver o = observer;
        if (o != null && conversationId != null) o.onDeleteConMsg(conversationId);
    }
}
