package com.bytedance.im.core.internal.utils;

/**
 * A key-value store the host may give instead of SharedPreferences.
 */
public interface ISP {
    String getString(String key, String defValue);

    void putString(String key, String value);

    long getLong(String key, long defValue);

    void putLong(String key, long value);
}
