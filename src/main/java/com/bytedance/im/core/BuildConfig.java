package com.bytedance.im.core;

/**
 * Version of the IM SDK, reported in every request.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.im.core";
    public static final int VERSION_CODE = 10800;
    public static final String VERSION_NAME = "1.8.0";
}
