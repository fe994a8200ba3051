/*
 * Receives member events of a joined live group, each with the conversation it happened in. Kicks,
 * admin changes and whole-group silencing also carry the operator's uid. onMemberSilent carries
 * the block status and an end time instead.
 */
package com.bytedance.im.live.api;

import com.bytedance.im.core.api.enums.BIMBlockStatus;
import com.bytedance.im.core.api.model.BIMConversation;
import com.bytedance.im.core.api.model.BIMMember;

import java.util.List;

/**
 * Told of member events of a joined live group.
 */
public interface BIMLiveGroupMemberEventListener {
    void onMemberJoined(BIMConversation conversation, List<BIMMember> joinMembers);

    void onMemberLeave(BIMConversation conversation, List<BIMMember> leaveMembers);

    void onMemberKicked(BIMConversation conversation, List<BIMMember> kickedMembers, long operatorId);

    void onMemberInfoChanged(BIMConversation conversation, BIMMember member);

    /**
     * Batch form of onMemberInfoChanged, for several members changed by one event.
     */
    void onBatchMemberInfoChanged(BIMConversation conversation, List<BIMMember> members);

    void onAddAdmin(BIMConversation conversation, List<BIMMember> addAdmins, long operatorId);

    void onRemoveAdmin(BIMConversation conversation, List<BIMMember> removeAdmins, long operatorId);

    void onMemberSilent(BIMConversation conversation, List<BIMMember> members, BIMBlockStatus blockStatus, long endTime);

    void onAllMemberSilent(BIMConversation conversation, BIMBlockStatus blockStatus, long operatorId);

    void onMemberOwnerChanged(BIMConversation conversation, long oldOwner, long newOwner);
}
