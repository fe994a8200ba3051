package com.alranix.drivepro.utils.transfer.iterface;

/**
 * Progress of one upload or download item, as the transfer responses report it. Every callback
 * runs on the main thread and does nothing unless overridden, so a listener overrides only what
 * it needs.
 */
public interface TransferListener {

    /** Queued, waiting for a free slot. */
    default void onWaiting() {
    }

    /** The transfer started. */
    default void onStart() {
    }

    /**
     * Bytes moved so far.
     *
     * @param progress bytes transferred
     * @param total    size of the item
     */
    default void onLoading(long progress, long total) {
    }

    /** Waiting for a network connection. */
    default void onWaitingNetwork() {
    }

    /** Waiting for Wi-Fi, as mobile data is not allowed for this item. */
    default void onWaitingWifi() {
    }

    default void onFailure() {
    }

    default void onSuccess() {
    }

    default void onPaused() {
    }

    default void onRemoved() {
    }
}
