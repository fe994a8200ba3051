package com.bytedance.im.core.service.ws;

/**
 * Receives each frame the long connection delivers.
 */
public interface OnGetMsgListener {
    void onGetMsg(String encodeType, byte[] data, String wsChannelId);
}
