/*
 * Models a group's member list. Each Member carries parsed profile data (name, avatar, passport
 * id, role, ban, sponsor and friend state, VIP type, pinyin) and local UI state such as itemType,
 * groupName and isChecked. Role checks compare against RoleType constants, and the pinyin
 * accessors give every member a non-null key.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import com.alranix.drivepro.annotations.RoleType;

public class TeamMember {
    public List<Member> members;

    public static class Member {


        public int itemType;
        public String groupName;

        /**
         * Builds a local row that holds only an item type and a group name; profile fields stay at
         * their defaults.
         */
        public Member(int itemType, String groupName) {
            this.groupName = groupName;
            this.itemType = itemType;
        }

        /**
         * Parsing accepts "nickname" or "passport_name", and avatar likewise accepts either of its
         * two keys; writing uses the value key.
         */
        @SerializedName(alternate = "passport_name", value = "nickname")
        public String name;
        @SerializedName(alternate = "passport_avatar_url", value = "avatar_url")
        public String avatar;
        @SerializedName("passport_id")
        public long passportId;
        /**
         * 成员角色 1群主，2管理员，3普通成员
         */
        public int role;
        @SerializedName("is_banned")
        public boolean isBanned;
        @SerializedName("is_sponsor")
        public boolean isSupported;
        @SerializedName("sponsorship")
        public String supportNum;
        @SerializedName("is_friend")
        public boolean isFriend;

        public String phone;

        public boolean isChecked;

        @SerializedName("vip_type")
        public int vipType;

        @SerializedName("nickname_pinyin")
        private String pinyin;

        public boolean isMaster() {
            return role == RoleType.MASTER;
        }

        public boolean isAdmin() {
            return role == RoleType.ADMIN;
        }

        /**
         * 是否是管理员或群主
         */
        public boolean isMasterOrAdmin() {
            return role == RoleType.MASTER || role == RoleType.ADMIN;
        }

        public Member(String name) {
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        /**
         * Returns "" when no pinyin was parsed or set, so string comparisons on it never meet
         * null.
         */
        public String getPinyin() {
            return pinyin == null ? "" : pinyin;
        }

        /**
         * Overwrites pinyin with the fixed key "#", replacing any parsed value.
         */
        public void setDefaultPin() {
            pinyin = "#";
        }

    }
}
