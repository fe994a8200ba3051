/*
 * Read-only facade over an internal Conversation: most getters forward to it, or to its core info,
 * setting info or member, and turn raw ints into the public enums. Values taken from core info
 * (name, owner, icon, notice, description, block status) fall back to null, -1 or an unknown
 * status when core info is missing. The wrapped Conversation is held by reference, so the facade
 * shows later changes to it, and setOwner writes through to it. Apart from getConversation, only
 * getCoreExt, getMyExt, getLocalExt, getPushStatus and isEnableReadReceipt handle a null wrapped
 * conversation.
 */
package com.bytedance.im.core.api.model;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMBlockStatus;
import com.bytedance.im.core.api.enums.BIMConversationType;
import com.bytedance.im.core.api.enums.BIMMuteWLInfo;
import com.bytedance.im.core.api.enums.BIMPushStatus;
import com.bytedance.im.core.internal.utils.PushStatusUtils;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationCoreInfo;
import com.bytedance.im.core.model.ConversationModel;
import com.bytedance.im.core.proto.ConversationType;
import com.bytedance.im.core.service.BIMConversationService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BIMConversation {

    private Conversation conversation;

    public BIMConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public String getConversationID() {
        return conversation.getConversationId();
    }

    public long getConversationShortID() {
        return conversation.getConversationShortId();
    }

    public String getName() {
        return conversation.getCoreInfo() == null ? null : conversation.getCoreInfo().getName();
    }

    public long getOwnerId() {
        // -1 when core info is missing.
        return conversation.getCoreInfo() != null ? conversation.getCoreInfo().getOwner() : -1;
    }

    public String getPortraitURL() {
        return conversation.getCoreInfo() == null ? null : conversation.getCoreInfo().getIcon();
    }

    public String getNotice() {
        return conversation.getCoreInfo() == null ? null : conversation.getCoreInfo().getNotice();
    }

    public long getSortOrder() {
        return conversation.getSortOrder();
    }

    public String getDraftText() {
        return conversation.getDraftContent();
    }

    public long getDraftTime() {
        return conversation.getDraftTime();
    }

    /**
     * 获取会话的标签列表。
     */
    public List<Long> getTags() {
        return conversation.getTags();
    }


    /**
     * 获取会话类型。
     */
    public BIMConversationType getConversationType() {
        // The raw int type is mapped through BIMConversationType.getType.
        return BIMConversationType.getType(conversation.getConversationType());
    }

    public Conversation getConversation() {
        return conversation;
    }

    public long getUnReadCount() {
        return conversation.getUnreadCount();
    }

    /**
     * 获取会话中的自定义标签列表。
     */
    public List<Long> getCustomTags() {
        return conversation.getUserCustomTags();
    }

    /**
     * With no conversation or no core info, this returns a new empty map, so writes into that
     * result are kept nowhere. Otherwise it returns whatever map core info holds.
     */
    public Map<String, String> getCoreExt() {
        if (conversation != null && conversation.getCoreInfo() != null ) {
            return conversation.getCoreInfo().getExt();
        }
        return new HashMap<String, String>();
    }

    /**
     * Per-user ext from setting info, with the same new-empty-map fallback as getCoreExt.
     */
    public Map<String, String> getMyExt() {
        if (conversation != null && conversation.getSettingInfo() != null) {
            return conversation.getSettingInfo().getExt();
        }
        return new HashMap<String, String>();
    }

    /**
     * 获取群会话的描述。
     */
    public String getDescription() {
        return conversation.getCoreInfo() == null ? null : conversation.getCoreInfo().getDesc();
    }

    public boolean isMember() {
        return conversation.isMember();
    }

    public boolean isStranger() {
        return conversation.isStranger();
    }

    public int getMemberCount() {
        return conversation.getMemberCount();
    }

    /**
     * 获取 SDK 内部保存的当前用户自己的成员信息。
     */
    public BIMMember getCurrentMember() {
        // Each call creates a new BIMMember wrapper around the conversation's own member.
        return new BIMMember(conversation.getMember());
    }

    public long getUpdatedTime() {
        return conversation.getUpdatedTime();
    }

    /**
     *  @hide
     *  设置会话群主
     */
    public void setOwner(long ownerUid) {
        // Does nothing when core info is missing, so getOwnerId keeps returning -1.
        ConversationCoreInfo coreInfo = conversation.getCoreInfo();
        if (coreInfo != null) {
            coreInfo.setOwner(ownerUid);
        }
    }

    /**
     *  获取会话免打扰状态。
     * @return 是否免打扰
     */
    public boolean isMute() {
        return conversation.isMute();
    }


    public BIMMessage getLastMessage() {
        // Each call wraps the last message in a new BIMMessage; null when there is none.
        return conversation.getLastMessage() == null ? null : new BIMMessage(conversation.getLastMessage());
    }

    /**
     * 获取会话的简介（与描述相同）。
     */
    public String getIntroduction() {
        // Reads the same desc field as getDescription.
        return conversation.getCoreInfo() == null ? null : conversation.getCoreInfo().getDesc();
    }

    /**
     *  获取对应会话的本地扩展信息
     */
    public Map<String, String> getLocalExt() {
        // Unlike getCoreExt, this returns the conversation's local ext map as is when the
        // conversation exists.
        return conversation == null ? new HashMap<String, String>() : conversation.getLocalExt();
    }

    /**
     * 获取对应会话的白名单未读数
     */
    public long getUnReadCountWL() {
        // Same value as getUnreadCountWL.
        return conversation.getUnreadCountWL();
    }

    /**
     * 获取当前会话的免打扰信息
     */
    public BIMMuteWLInfo getMuteWLInfo() {
        // The allow-list info is derived from the conversation by PushStatusUtils and wrapped in a
        // new object on each call.
        return new BIMMuteWLInfo( PushStatusUtils.getMuteWLInfo(conversation));
    }

    /**
     * 当前会话是否已解散
     */
    public boolean isDissolved() {
        return conversation.isDissolved();
    }

    /**
     *  获取当前推送状态。
     */
    public BIMPushStatus getPushStatus() {
        if (conversation == null) {
            // With no conversation, push status defaults to allow.
            return BIMPushStatus.BIM_PUSH_STATUS_ALLOW;
        }
        return BIMPushStatus.getType(conversation.getPushStatus());
    }

    /**
     * 获取会话是否置顶。
     */
    public boolean isStickTop() {
        return conversation.isStickTop();
    }

    /**
     * 获取对应会话的白名单未读数
     */
    public long getUnreadCountWL() {
        return conversation.getUnreadCountWL();
    }

    /**
     * 获取会话 Blocked 状态。
     */
    public BIMBlockStatus getBlockStatus() {
        if (conversation.getCoreInfo() == null) {
            return BIMBlockStatus.BIM_BLOCK_STATUS_UNKNOWN;
        }
        // Block status is decoded from core info's silent value.
        return BIMBlockStatus.getType(conversation.getCoreInfo().getSilent());
    }

    /**
     * 获取单聊中对方的 uid，对于群聊而言，获取的是 -1.
     */
    public long getOppositeUserID() {
        // Only one-to-one conversations have an opposite user. For them, the uid is parsed out of
        // the conversation ID by ConversationModel.
        if (conversation.getConversationType() != ConversationType.ONE_TO_ONE_CHAT.getValue()) {
            return -1;
        }
        return ConversationModel.getUidFromConversationId(conversation.getConversationId());
    }

    /**
     * 获取当前会话在线成员人数。
     */
    public long getOnLineMemberCount() {
        return conversation.getOnlineMemberCount();
    }


    /**
     * Read receipts are enabled when the member count is at or below the limit from
     * BIMConversationService, which is looked up on each call. With a limit of 100, 100 members
     * gives true and 101 gives false.
     */
    public boolean isEnableReadReceipt() {
        if (conversation == null) {
            return false;
        }
        int readReceiptMaxNum = BIMClient.getInstance().getServiceManager().getService(BIMConversationService.class).getReadReceiptMaxNum();
        return conversation.getMemberCount() <= readReceiptMaxNum;
    }
}
