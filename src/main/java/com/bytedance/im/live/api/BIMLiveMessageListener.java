package com.bytedance.im.live.api;

import com.bytedance.im.core.api.enums.BIMBlockStatus;
import com.bytedance.im.core.api.model.BIMConversation;
import com.bytedance.im.core.api.model.BIMMember;
import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.live.api.model.BIMLiveGroupMarkTypeChangeInfo;

import java.util.List;

/**
 * Told of the messages of a joined live group.
 */
public interface BIMLiveMessageListener {
    void onReceiveMessage(BIMMessage message);

    void onSendMessage(BIMMessage message);

    void onDeleteMessage(BIMMessage message);

    void onUpdateMessage(BIMMessage message);
}
