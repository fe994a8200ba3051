/*
 * A group's details under group_info: group id, creator passport id, creation time and members.
 * Each member has a name, passport id, last read message id, VIP type and avatar URL.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetGroupInfoRes {
    @SerializedName("group_info")
    public GroupInfo groupInfo;

    public static class GroupInfo {
        @SerializedName("group_id")
        public String groupId;
        @SerializedName("creator_passport_id")
        public long createPassportId;
        @SerializedName("created_time")
        public long createTime;
        /**
         * No default list is supplied, so members is null when the key is absent.
         */
        public List<GroupMember> members;
    }

    public static class GroupMember {
        public String name;
        @SerializedName("passport_id")
        public long passportId;
        @SerializedName("last_read_message_id")
        public long lastReadMessageId;
        @SerializedName("vip_type")
        public int vipType;
        @SerializedName("avatar_url")
        public String avatarUrl;
    }
}
