package com.alranix.drivepro.utils.transfer.iterface;

/**
 * Result of adding transfers to the queue: added, or not added with the reason shown to the user.
 */
public interface AddQueueListener {

    void onComplete();

    void onCancel(String msg);
}
