package com.bytedance.im.live.api;

import com.bytedance.im.core.api.enums.BIMBlockStatus;
import com.bytedance.im.core.api.model.BIMConversation;
import com.bytedance.im.core.api.model.BIMMember;
import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.live.api.model.BIMLiveGroupMarkTypeChangeInfo;

import java.util.List;

/**
 * Told when a joined live group's info changes.
 */
public interface BIMLiveConversationListener {
    void onConversationChanged(BIMConversation conversation);
}
