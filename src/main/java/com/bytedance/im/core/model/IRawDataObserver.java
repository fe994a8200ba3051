package com.bytedance.im.core.model;

/**
 * Told of every message row written to or removed from the store.
 */
public interface IRawDataObserver {
    void onUpdateMsg(Message message);

    void onInsertMsg(Message message);

    void onDeleteMsg(String uuid);

    void onDeleteConMsg(String conId);
}
