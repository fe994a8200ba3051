/*
 * Wraps a core Member for the app, reading through to it and writing back into it. Every getter
 * tolerates a null member and returns 0, null or an UNKNOWN constant instead, and the setters do
 * nothing then.
 */
package com.bytedance.im.core.api.model;

import com.bytedance.im.core.api.enums.BIMBlockStatus;
import com.bytedance.im.core.api.enums.BIMMemberRole;
import com.bytedance.im.core.model.Member;

import java.util.Map;

/**
 * The app's view of a conversation member.
 */
public class BIMMember {
    private final Member member;

    public BIMMember(Member member) {
        this.member = member;
    }

    public Member getMember() {
        return member;
    }

    public long getUserID() {
        return member == null ? 0 : member.getUid();
    }

    public String getConversationID() {
        return member == null ? null : member.getConversationId();
    }

    public BIMMemberRole getRole() {
        // The raw role int goes through BIMMemberRole.getType, so a value it does not list reads
        // as BIM_MEMBER_ROLE_UNKNOWN.
        return member == null ? BIMMemberRole.BIM_MEMBER_ROLE_UNKNOWN : BIMMemberRole.getType(member.getRole());
    }

    public String getAlias() {
        return member == null ? null : member.getAlias();
    }

    public String getAvatarURL() {
        return member == null ? null : member.getAvatarUrl();
    }

    public BIMBlockStatus getSilentStatus() {
        // The raw silent status goes through BIMBlockStatus.getType.
        return member == null ? BIMBlockStatus.BIM_BLOCK_STATUS_UNKNOWN : BIMBlockStatus.getType(member.getSilentStatus());
    }

    public void setRole(BIMMemberRole role) {
        // A null role is ignored; otherwise its int value is written into the Member, so getRole
        // reads it back.
        if (member != null && role != null) member.setRole(role.getValue());
    }

    public void setSilentStatus(int silentStatus) {
        // Takes the raw int and writes it unchecked, unlike setRole, which takes the enum.
        if (member != null) member.setSilentStatus(silentStatus);
    }

    public void setSilentTime(long silentTime) {
        if (member != null) member.setSilentTime(silentTime);
    }

    public long getSilentTime() {
        return member == null ? 0 : member.getSilentTime();
    }

    public Map<String, String> getExt() {
        return member == null ? null : member.getExt();
    }
}
