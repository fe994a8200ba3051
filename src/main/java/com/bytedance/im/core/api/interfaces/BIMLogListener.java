package com.bytedance.im.core.api.interfaces;

import com.bytedance.im.core.api.enums.BIMLogLevel;

/**
 * Receives each line the SDK logs.
 */
public interface BIMLogListener {
    void onLog(BIMLogLevel level, String message);
}
