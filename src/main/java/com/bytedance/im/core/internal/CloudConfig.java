package com.bytedance.im.core.internal;

/**
 * Settings of the IM service that the cloud config may change; until it is read the defaults
 * hold.
 */
public class CloudConfig {
    /** Largest media file, in megabytes. */
    private static volatile long mediaMaxSize = 100;
    private static volatile boolean inited;

    public static void tryInitImSettings() {
        inited = true;
    }

    public static boolean isInited() {
        return inited;
    }

    public static long getMediaMaxSize() {
        return mediaMaxSize;
    }

    public static void setMediaMaxSize(long size) {
        mediaMaxSize = size;
    }
}
