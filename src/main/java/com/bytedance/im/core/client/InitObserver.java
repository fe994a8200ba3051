package com.bytedance.im.core.client;

/**
 * Told of the steps of the first sync after login.
 */
public interface InitObserver {
    void onInitEnd();

    void onInitMessageEnd();

    void onInboxInitEnd(int inbox);

    void onInboxInitMessageEnd(int inbox, boolean result);
}
