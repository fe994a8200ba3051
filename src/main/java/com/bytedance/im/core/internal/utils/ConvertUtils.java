/*
 * Maps Wire protobuf bodies for conversations, participants and messages onto the core's model
 * objects. The conversation and message converters fill an existing model when one is given. They
 * overwrite the fields the body carries, and some fields are cleared when the body leaves them
 * null. The member converters always build new objects, and the conversation converter calls the
 * participant-list converter for its first page of members.
 */
package com.bytedance.im.core.internal.utils;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationCoreInfo;
import com.bytedance.im.core.model.Member;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.ConversationInfoV2;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.Participant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns the server's conversation, member and message bodies into the core's models.
 */
public class ConvertUtils {

    /**
     * A conversation from its server info; fields the info lacks are taken from old when given.
     */
    public static Conversation convert(int inboxType, Conversation old, ConversationInfoV2 info, long updateTime) {
        // The old model is changed in place and returned, so callers holding it see the update.
        Conversation conversation = old != null ? old : new Conversation();
        // Null info returns old untouched, or a blank Conversation.
        if (info == null) return conversation;
        conversation.setInboxType(info.inbox_type != null ? info.inbox_type : inboxType);
        conversation.setConversationId(info.conversation_id);
        if (info.conversation_short_id != null) conversation.setConversationShortId(info.conversation_short_id);
        if (info.conversation_type != null) conversation.setConversationType(info.conversation_type);
        // Ticket is set even when null, unlike the short id and type above.
        conversation.setTicket(info.ticket);
        if (info.participants_count != null) conversation.setMemberCount(info.participants_count);
        if (info.is_participant != null) conversation.setIsMember(info.is_participant);
        if (info.first_page_participants != null) {
            List<Member> members = convert(info.conversation_id, info.first_page_participants.participants);
            List<Long> ids = new ArrayList<>();
            // This is the current user's uid, or 0 without a bridge. The participant whose uid
            // matches becomes the conversation's own member record.
            long self = IMClient.inst().getBridge() == null ? 0 : IMClient.inst().getBridge().getUid();
            for (Member member : members) {
                ids.add(member.getUid());
                if (member.getUid() == self) conversation.setMember(member);
            }
            // Member ids are replaced by the first page only. For example, a 200-member group with
            // a 50-member first page keeps 50 ids, while member count is 200 from
            // participants_count.
            conversation.setMemberIds(ids);
            if (info.participants_count != null) conversation.setMemberCount(info.participants_count);
        }
        if (info.conversation_core_info != null) {
            // An existing core info object is updated rather than replaced. Name, desc, icon and
            // notice take the server's value even when it is null.
            ConversationCoreInfo core = conversation.getCoreInfo() != null ? conversation.getCoreInfo() : new ConversationCoreInfo();
            core.setConversationId(info.conversation_id);
            core.setName(info.conversation_core_info.name);
            core.setDesc(info.conversation_core_info.desc);
            core.setIcon(info.conversation_core_info.icon);
            core.setNotice(info.conversation_core_info.notice);
            if (info.conversation_core_info.owner != null) core.setOwner(info.conversation_core_info.owner);
            // The ext is copied into a new map, so editing the model's ext does not change the
            // proto's map.
            core.setExt(info.conversation_core_info.ext == null ? new HashMap<String, String>() : new HashMap<>(info.conversation_core_info.ext));
            conversation.setCoreInfo(core);
            // Only a dissolved flag of true changes the status, to 1; false or missing leaves the
            // old status.
            if (Boolean.TRUE.equals(info.conversation_core_info.is_dissolved)) conversation.setStatus(1);
        }
        // An updateTime of 0 or less keeps the previous updated time.
        if (updateTime > 0) conversation.setUpdatedTime(updateTime);
        return conversation;
    }

    /**
     * A message from its server body, into old when given.
     */
    public static Message convert(String conversationId, Message old, MessageBody body, boolean isLocal, boolean fromServer) {
        Message message = old != null ? old : new Message();
        if (body == null) return message;
        // The uuid is set only on a fresh message, so a stored message keeps the uuid it already
        // has.
        if (old == null && body.client_message_id != null && !body.client_message_id.isEmpty()) message.setUuid(body.client_message_id);
        // The body's conversation id wins; the argument fills in when the body has none.
        message.setConversationId(body.conversation_id != null ? body.conversation_id : conversationId);
        message.setConversationShortId(body.conversation_short_id);
        message.setConversationType(body.conversation_type);
        message.setMsgId(body.server_message_id);
        if (body.message_type != null) message.setMsgType(body.message_type);
        message.setContent(body.content);
        message.setExt(body.ext == null ? new HashMap<String, String>() : body.ext);
        if (body.sender != null) message.setSender(body.sender);
        message.setSecSender(body.sec_sender);
        if (body.create_time != null) message.setCreatedAt(body.create_time);
        if (body.index_in_conversation != null) message.setIndex(body.index_in_conversation);
        if (body.index_in_conversation_v2 != null) message.setIndexInConversationV2(body.index_in_conversation_v2);
        if (body.order_in_conversation != null) message.setOrderIndex(body.order_in_conversation);
        if (body.version != null) message.setVersion(body.version);
        if (body.status != null) message.setSvrStatus(body.status);
        message.setRefMsg(body.reference_info);
        // Only fromServer marks the message as sent successfully; otherwise its status is left as
        // it was.
        if (fromServer) message.setMsgStatus(Message.MSG_STATUS_SUCCESS);
        return message;
    }

    public static Member convert(String conversationId, Participant participant) {
        Member member = new Member();
        if (participant == null) return member;
        member.setConversationId(conversationId);
        // Missing numeric fields become 0, so a participant without a user_id gets uid 0.
        member.setUid(participant.user_id == null ? 0 : participant.user_id);
        member.setRole(participant.role == null ? 0 : participant.role);
        member.setAlias(participant.alias);
        member.setSecUid(participant.sec_uid);
        member.setAvatarUrl(participant.avatar_url);
        member.setSortOrder(participant.sort_order == null ? 0 : participant.sort_order);
        member.setSilent(participant.silent == null ? 0 : participant.silent);
        member.setSilentTime(participant.silent_time == null ? 0 : participant.silent_time);
        member.setExt(participant.ext == null ? new HashMap<String, String>() : new HashMap<>(participant.ext));
        return member;
    }

    public static List<Member> convert(String conversationId, List<Participant> participants) {
        List<Member> members = new ArrayList<>();
        // A null list gives an empty list, never null.
        if (participants == null) return members;
        for (Participant participant : participants) members.add(convert(conversationId, participant));
        return members;
    }
}
