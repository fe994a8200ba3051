/*
 * Turns live-group command messages into updates on one cached BIMConversation and into callbacks
 * on member, conversation and mark-type listeners. handleCmd switches on message_type and hands
 * the body to one handler. Most handlers parse body.content with BIMLiveUtils.fromJson and stop
 * quietly when that yields null; otherwise they patch the conversation (online count, silent flag,
 * current member, owner, core info or status) and then notify listeners. Payload member lists
 * become Member and BIMMember objects through the convert helpers, which take conversation
 * identity from the body. Deleted messages go to LiveLifeManager instead, and onPingEvent
 * refreshes the online count from ping results.
 */
package com.bytedance.im.live.event;

import com.bytedance.common.utility.Lists;
import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMBlockStatus;
import com.bytedance.im.core.api.enums.BIMMemberRole;
import com.bytedance.im.core.api.model.BIMConversation;
import com.bytedance.im.core.api.model.BIMMember;
import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.core.model.ConversationCoreInfo;
import com.bytedance.im.core.model.Member;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.live.api.BIMLiveConversationListener;
import com.bytedance.im.live.api.BIMLiveGroupMarkTypeListener;
import com.bytedance.im.live.api.BIMLiveGroupMemberEventListener;
import com.bytedance.im.live.api.model.BIMLiveGroupMarkTypeChangeInfo;
import com.bytedance.im.live.event.inner.AdminUpdateInfo;
import com.bytedance.im.live.event.inner.BatchUpdateMemberInfo;
import com.bytedance.im.live.event.inner.BlockInfo;
import com.bytedance.im.live.event.inner.CoreInfo;
import com.bytedance.im.live.event.inner.JoinInfo;
import com.bytedance.im.live.event.inner.LeftInfo;
import com.bytedance.im.live.event.inner.MarkTypeUpdateInfo;
import com.bytedance.im.live.event.inner.MemberInfo;
import com.bytedance.im.live.event.inner.MsgDelInfo;
import com.bytedance.im.live.event.inner.OwnerTransInfo;
import com.bytedance.im.live.event.inner.UpdateGroupInfo;
import com.bytedance.im.live.life.LiveLifeManager;
import com.bytedance.im.live.ping.LiveLifePingManager;
import com.bytedance.im.live.utils.BIMLiveUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveLifeEventManager {
    private static final String TAG = "LiveLifeEventManager";

    
    /**
     * Message type codes matched against body.message_type in handleCmd; each code routes to
     * exactly one handler.
     */
    private static final int TYPE_LIVE_DISSOLVE = 50005;

    
    private static final int TYPE_LIVE_SILENT = 50011;

    
    private static final int TYPE_LIVE_MEMBER_JOIN = 51000;

    
    private static final int TYPE_LIVE_MEMBER_LEAVE = 51001;

    
    private static final int TYPE_LIVE_OWNER_UPDATE = 51002;

    
    private static final int TYPE_LIVE_CORE_INFO_UPDATE = 51003;

    
    private static final int TYPE_LIVE_ADMIN_UPDATE =  51004;

    
    private static final int TYPE_LIVE_MEMBER_UPDATE = 51006;

    
    private static final int TYPE_LIVE_MARK_TYPE_UPDATE = 51007;

    
    private static final int TYPE_LIVE_BATCH_UPDATE_MEMBER = 51008;

    
    private static final int TYPE_LIVE_MESSAGE_DELETE = 51010;

    /**
     * Assigned only in the constructor. Handlers change the object it refers to in place, and
     * getConversation hands out that same instance.
     */
    private volatile BIMConversation conversation;

    /**
     * Each listener may be null; every use is guarded by a null check.
     */
    private BIMLiveGroupMemberEventListener memberListener;

    private BIMLiveConversationListener conversationListener;

    private BIMLiveGroupMarkTypeListener markTypeListener;
    /**
     * Used only to forward deleted messages from handlerMessageDelete.
     */
    private LiveLifeManager liveLifeManager;

    public LiveLifeEventManager(LiveLifeManager liveLifeManager, BIMConversation conversation,
                                BIMLiveGroupMemberEventListener memberListener,
                                BIMLiveConversationListener conversationListener,
                                BIMLiveGroupMarkTypeListener markTypeListener) {
        this.conversation = conversation;
        this.memberListener = memberListener;
        this.conversationListener = conversationListener;
        this.liveLifeManager = liveLifeManager;
        this.markTypeListener = markTypeListener;
    }

    private BIMMember convert(MemberInfo info, MessageBody body) {
        return new BIMMember(convertInner(info, body));
    }

    /**
     * Per-member fields come from the payload, while sec uid, conversation id and conversation
     * type come from the message body. So all members built from one body share body.sec_sender
     * and the same conversation identity.
     */
    private Member convertInner(MemberInfo info, MessageBody body) {
        Member member = new Member();
        member.setUid(info.getUserId());
        member.setAlias(info.getAlias());
        member.setAvatarUrl(info.getAvatarUrl());
        member.setMarkTypes(info.getMarks());
        member.setRole(info.getRole());
        member.setSecUid(body.sec_sender);
        member.setConversationId(body.conversation_id);
        member.setConversationType(body.conversation_type);
        member.setSilent(info.getBlocked());
        member.setSilentTime(info.getBlockTime());
        return member;
    }

    /**
     * Null info or an empty member list gives an empty list, never null. Sec uid is cleared on
     * each entry so the body's sender value is not copied onto every updated member.
     */
    private List<Member> convertInner(BatchUpdateMemberInfo info, MessageBody body) {
        List<Member> list = new ArrayList<>();
        if (info == null || Lists.isEmpty(info.getUpdateMembers())) {
            return list;
        }
        for (MemberInfo memberInfo : info.getUpdateMembers()) {
            Member member = convertInner(memberInfo, body);
            member.setSecUid(null);
            list.add(member);
        }
        return list;
    }

    /**
     * Returns an empty list for a null input, which lets callers test isEmpty and loop without
     * null checks.
     */
    private List<BIMMember> convertList(List<MemberInfo> list, MessageBody body) {
        List<BIMMember> bimMembers = new ArrayList<>();
        if (list != null) {
            for (MemberInfo info : list) {
                BIMMember member = convert(info, body);
                bimMembers.add(member);
            }
        }
        return bimMembers;
    }

    /**
     * Example: for a batch of members A, B and C where B is the current user,
     * onBatchMemberInfoChanged gets all three. Then B's Member replaces the conversation's stored
     * member and onConversationChanged fires. If the current user is not in the batch, only the
     * member callback runs.
     */
    private void handleBatchUpdateMember(MessageBody body) {
        BatchUpdateMemberInfo info = BIMLiveUtils.fromJson(body.content, BatchUpdateMemberInfo.class);
        List<Member> members = convertInner(info, body);
        // An unparsable or empty batch ends here, before any listener is called.
        if (Lists.isEmpty(members)) {
            return;
        }
        if (memberListener != null) {
            List<BIMMember> bimMembers = new ArrayList<>();
            for (Member member : members) {
                bimMembers.add(new BIMMember(member));
            }
            memberListener.onBatchMemberInfoChanged(conversation, bimMembers);
        }
        Member currentMember = null;
        boolean include = false;
        for (Member member : members) {
            // Only the first entry for the current user is taken.
            if (BIMClient.getInstance().getCurrentUserID() == member.getUid()) {
                include = true;
                currentMember = member;
                break;
            }
        }
        if (include) {
            // The Member is stored as built from the payload, replacing the previous one entirely.
            conversation.getConversation().setMember(currentMember);
            if (conversationListener != null) {
                conversationListener.onConversationChanged(conversation);
            }
        }
    }

    /**
     * The online count is taken from the event. A kick is reported even with an empty removal
     * list, a leave only with a non-empty one, and other operation types give no member callback.
     * onConversationChanged still fires after any parsed event.
     */
    private void handleMemberLeft(MessageBody body) {
        LeftInfo info = BIMLiveUtils.fromJson(body.content, LeftInfo.class);
        if (info == null) {
            return;
        }
        if (conversation != null) {
            conversation.getConversation().setOnlineMemberCount(info.getMemberOnLineCount());
        }
        if (memberListener != null) {
            List<BIMMember> list = convertList(info.getRemoveList(), body);
            if (info.getOperationType() == LeftInfo.OperationType.KICK) {
                memberListener.onMemberKicked(conversation, list, info.getOperator());
            } else if (info.getOperationType() == LeftInfo.OperationType.LEAVE && info.getRemoveList() != null && !list.isEmpty()) {
                memberListener.onMemberLeave(conversation, list);
            }
        }
        if (conversationListener != null) {
            conversationListener.onConversationChanged(conversation);
        }
    }

    /**
     * Type 1 updates the current user's silent state when that user is listed, and type 2 reports
     * a group-wide change. Any other type only sets the group flag above, without notifying
     * anyone.
     */
    private void handleSilent(MessageBody body) {
        BlockInfo info = BIMLiveUtils.fromJson(body.content, BlockInfo.class);
        if (info == null) {
            return;
        }
        if (conversation != null && info.getType() != 1) {
            // The group-wide silent flag is set from blockStatus before the type branch, for every
            // type but 1, which silences only the listed members.
            conversation.getConversation().getCoreInfo().setSilent(info.getBlockStatus());
        }
        if (info.getType() == 1) {
            List<BIMMember> list = convertList(info.getMemberInfoList(), body);
            if (memberListener != null) {
                memberListener.onMemberSilent(conversation, list,
                        BIMBlockStatus.getType(info.getBlockStatus()), info.getOperator()
                );
            }
            BIMMember currentMember = null;
            for (BIMMember member : list) {
                if (member.getUserID() == BIMClient.getInstance().getCurrentUserID()) {
                    currentMember = member;
                    break;
                }
            }
            if (currentMember != null) {
                // Silent status comes from the event-level block status, while silent time comes
                // from the current user's entry in the list.
                BIMMember member = conversation.getCurrentMember();
                member.setSilentStatus(info.getBlockStatus());
                member.setSilentTime(currentMember.getSilentTime());
                if (conversationListener != null) {
                    conversationListener.onConversationChanged(conversation);
                }
            }
        } else if (info.getType() == 2) {
            if (memberListener != null) {
                memberListener.onAllMemberSilent(conversation,
                        BIMBlockStatus.getType(info.getBlockStatus()), info.getOperator());
            }
            if (conversationListener != null) {
                conversationListener.onConversationChanged(conversation);
            }
        }
    }

    /**
     * Same order as a leave: online count first, then onMemberJoined with the converted list
     * (possibly empty), then onConversationChanged.
     */
    private void handlerMemberJoined(MessageBody body) {
        JoinInfo info = BIMLiveUtils.fromJson(body.content, JoinInfo.class);
        if (info == null) {
            return;
        }

        if (conversation != null) {
            conversation.getConversation().setOnlineMemberCount(info.getMemberOnLineCount());
        }
        if (memberListener != null) {
            List<BIMMember> list = convertList(info.getMemberList(), body);
            memberListener.onMemberJoined(conversation, list);
        }
        if (conversationListener != null) {
            conversationListener.onConversationChanged(conversation);
        }
    }

    public BIMConversation getConversation() {
        return conversation;
    }

    /**
     * Listener calls are made only for non-empty add or remove lists. For the current user, the
     * removal list is scanned after the additions, so if the user appears in both, the role from
     * the removal entry is applied. When the conversation has no current member, the method
     * returns before onConversationChanged.
     */
    public void handleAdminUpdate(MessageBody body) {
        AdminUpdateInfo info = BIMLiveUtils.fromJson(body.content, AdminUpdateInfo.class);
        if (info == null) {
            return;
        }
        List<BIMMember> newAdmins = convertList(info.getAddList(), body);
        List<BIMMember> removedAdmins = convertList(info.getRemoveList(), body);
        if (memberListener != null) {
            if (!newAdmins.isEmpty()) {
                memberListener.onAddAdmin(conversation, newAdmins, info.getOperator());
            }
            if (!removedAdmins.isEmpty()) {
                memberListener.onRemoveAdmin(conversation, removedAdmins, info.getOperator());
            }
        }
        if (conversationListener != null) {
            BIMMember currentMember = conversation.getCurrentMember();
            if (currentMember == null) {
                return;
            }
            BIMMember updatedMember = null;
            for (BIMMember member : newAdmins) {
                if (member.getUserID() == BIMClient.getInstance().getCurrentUserID()) {
                    updatedMember = member;
                    break;
                }
            }
            for (BIMMember member : removedAdmins) {
                if (member.getUserID() == BIMClient.getInstance().getCurrentUserID()) {
                    updatedMember = member;
                    break;
                }
            }
            if (updatedMember != null) {
                // The role comes from the payload entry's role field, not from which list the
                // entry was in.
                currentMember.setRole(updatedMember.getRole());
            }
            conversationListener.onConversationChanged(conversation);
        }
    }

    /**
     * 按消息类型分发处理，未识别的类型返回 false
     */
    public boolean handleCmd(MessageBody body) {
        // Stays true for every listed type, even if that handler then drops the message as
        // unparsable.
        boolean isHandle = true;
        switch (body.message_type) {
            case TYPE_LIVE_DISSOLVE:
                handlerUpdateConversationDissolve(body);
                break;
            case TYPE_LIVE_SILENT:
                handleSilent(body);
                break;
            case TYPE_LIVE_MEMBER_JOIN:
                handlerMemberJoined(body);
                break;
            case TYPE_LIVE_MEMBER_LEAVE:
                handleMemberLeft(body);
                break;
            case TYPE_LIVE_OWNER_UPDATE:
                handleOwnerUpdate(body);
                break;
            case TYPE_LIVE_CORE_INFO_UPDATE:
                handleUpdateConversationCoreInfo(body);
                break;
            case TYPE_LIVE_ADMIN_UPDATE:
                handleAdminUpdate(body);
                break;
            case TYPE_LIVE_MEMBER_UPDATE:
                handlerMemberUpdate(body);
                break;
            case TYPE_LIVE_MESSAGE_DELETE:
                handlerMessageDelete(body);
                break;
            case TYPE_LIVE_MARK_TYPE_UPDATE:
                handleMarkTypeUpdate(body);
                break;
            case TYPE_LIVE_BATCH_UPDATE_MEMBER:
                handleBatchUpdateMember(body);
                break;
            default:
                isHandle = false;
                break;
        }
        return isHandle;
    }

    /**
     * The short id comes from the message body, not the payload. Add is checked before delete, so
     * a payload with neither flag reaches no callback, and no conversation state changes here.
     */
    public void handleMarkTypeUpdate(MessageBody body) {
        MarkTypeUpdateInfo info = BIMLiveUtils.fromJson(body.content, MarkTypeUpdateInfo.class);
        long conversationShortId = body.conversation_short_id;
        if (info == null) {
            return;
        }
        if (markTypeListener != null) {
            BIMLiveGroupMarkTypeChangeInfo liveGroupMarkTypesInfo = new BIMLiveGroupMarkTypeChangeInfo();
            liveGroupMarkTypesInfo.setOperatorUid(info.getOperator());
            liveGroupMarkTypesInfo.setMarkType(info.getMarkTypes());
            liveGroupMarkTypesInfo.setConversationShortId(conversationShortId);
            if (info.isAdd()) {
                markTypeListener.onMarkTypesAdd(conversation, liveGroupMarkTypesInfo);
            } else if (info.isDelete()) {
                markTypeListener.onMarkTypesDeleted(conversation, liveGroupMarkTypesInfo);
            }
        }
    }

    /**
     * Example with current user 7: old owner 7 and new owner 9 demote 7 to normal, and old owner 3
     * with new owner 7 promotes 7 to owner. When old and new are both 7, the first test is false
     * and the second sets owner. onConversationChanged is not called here.
     */
    public void handleOwnerUpdate(MessageBody body) {
        OwnerTransInfo info = BIMLiveUtils.fromJson(body.content, OwnerTransInfo.class);
        if (info == null) {
            return;
        }
        if (conversation != null) {
            conversation.setOwner(info.getNewOwnerId());
            BIMMember currentMember = conversation.getCurrentMember();
            if (currentMember != null) {
                if (info.getOldOwnerId() == currentMember.getUserID() && info.getNewOwnerId() != currentMember.getUserID()) {
                    currentMember.setRole(BIMMemberRole.BIM_MEMBER_ROLE_NORMAL);
                }
                if (info.getNewOwnerId() == currentMember.getUserID()) {
                    currentMember.setRole(BIMMemberRole.BIM_MEMBER_ROLE_OWNER);
                }
            }
        }
        if (memberListener != null) {
            memberListener.onMemberOwnerChanged(conversation, info.getOldOwnerId(), info.getNewOwnerId());
        }
    }

    /**
     * Icon, name and description are copied as they come, with no per-field null check, so the
     * update replaces these three values wholesale.
     */
    public void handleUpdateConversationCoreInfo(MessageBody body) {
        UpdateGroupInfo info = BIMLiveUtils.fromJson(body.content, UpdateGroupInfo.class);
        if (info == null || info.getCoreInfo() == null) {
            return;
        }
        if (conversation != null) {
            ConversationCoreInfo coreInfo = conversation.getConversation().getCoreInfo();
            CoreInfo updateCoreInfo = info.getCoreInfo();
            coreInfo.setIcon(updateCoreInfo.getIcon());
            coreInfo.setName(updateCoreInfo.getName());
            coreInfo.setDesc(updateCoreInfo.getDesc());
            coreInfo.setName(updateCoreInfo.getName());
            if (conversationListener != null) {
                conversationListener.onConversationChanged(conversation);
            }
        }
    }

    /**
     * The listener gets a BIMMember built from the payload. When that member is the current user,
     * a separately built Member from the same payload replaces the conversation's stored member.
     */
    public void handlerMemberUpdate(MessageBody body) {
        MemberInfo info = BIMLiveUtils.fromJson(body.content, MemberInfo.class);
        if (info == null) {
            return;
        }
        BIMMember member = convert(info, body);
        if (memberListener != null) {
            memberListener.onMemberInfoChanged(conversation, member);
        }
        if (BIMClient.getInstance().getCurrentUserID() == member.getUserID()) {
            conversation.getConversation().setMember(convertInner(info, body));
            if (conversationListener != null) {
                conversationListener.onConversationChanged(conversation);
            }
        }
    }

    /**
     * Builds a minimal Message from the payload's message id and client message id plus the body's
     * conversation identity, and passes it to LiveLifeManager. None of this class's listeners is
     * called.
     */
    public void handlerMessageDelete(MessageBody body) {
        MsgDelInfo info = BIMLiveUtils.fromJson(body.content, MsgDelInfo.class);
        if (info == null) {
            return;
        }
        Message message = new Message();
        message.setMsgId(info.getMessageId());
        message.setUuid(info.getClientMessageId());
        message.setConversationId(body.conversation_id);
        message.setConversationShortId(body.conversation_short_id);
        message.setConversationType(body.conversation_type);
        liveLifeManager.onDeleteMessage(new BIMMessage(message));
    }

    /**
     * Reads nothing from the payload: it sets the conversation status to 1 and notifies the
     * conversation listener.
     */
    public void handlerUpdateConversationDissolve(MessageBody body) {
        if (conversation != null) {
            conversation.getConversation().setStatus(1);
            if (conversationListener != null) {
                conversationListener.onConversationChanged(conversation);
            }
        }
    }

    /**
     * Only a successful ping with a non-negative count updates anything. The count is stored only
     * when a conversation listener is also present, so with no listener the cached count stays
     * unchanged.
     */
    public void onPingEvent(LiveLifePingManager.PingInfo info) {
        if (info != null) {
            if (info.getPingStatus() == LiveLifePingManager.PingStatus.PING_SUCCESS) {
                if (info.getOnLineCount() >= 0) {
                    if (conversation != null && conversationListener != null) {
                        conversation.getConversation().setOnlineMemberCount(info.getOnLineCount());
                        conversationListener.onConversationChanged(conversation);
                    }
                }
            }
        }
    }
}
