package com.bytedance.im.core.api.interfaces;

import com.bytedance.im.core.api.model.BIMMessage;

/**
 * Told of peer-to-peer messages, which are not stored in any conversation.
 */
public interface BIMP2PMessageListener {
    void onSendP2PMessage(BIMMessage message);

    void onReceiveP2PMessage(BIMMessage message);
}
