package com.bytedance.im.live.api;

import com.bytedance.im.core.api.model.BIMMessage;

/**
 * Told of the messages of a joined live group.
 */
public interface BIMLiveMessageListener {
    void onReceiveMessage(BIMMessage message);

    void onSendMessage(BIMMessage message);

    void onDeleteMessage(BIMMessage message);

    void onUpdateMessage(BIMMessage message);
}
