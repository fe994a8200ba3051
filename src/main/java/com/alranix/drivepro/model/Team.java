/*
 * Describes one group the user belongs to, parsed by Gson, plus local display fields such as
 * color, unread count and notification switches. Role and status are ints that helper methods
 * check against RoleType constants and fixed codes.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import com.alranix.drivepro.annotations.RoleType;

public class Team implements Serializable {
    public int role; //；1. 群主，2.管理员，3.普通成员
    public String color;
    public int type;
    public String typeName;
    public int parentType;
    public boolean isRecommend;
    public boolean isFrozen;
    public int createIcon;
    /**
     * Parsing accepts either "name" or "group_name"; writing uses "name".
     */
    @SerializedName(alternate = "group_name", value = "name")
    public String name;
    @SerializedName("quqi_id")
    public long quqiId;
    @SerializedName("max_count")
    public int maxMemberCount;
    @SerializedName("user_count")
    public int memberCount;
    @SerializedName("is_stick")
    public int isStick;
    /**
     * This field comes from is_administrator and is separate from the isAdmin() method, which
     * reads role instead, so the two can disagree.
     */
    @SerializedName("is_administrator")
    public int isAdmin;
    @SerializedName("avatar_url")
    public String avatarUrl;
    @SerializedName("nickname")
    public String nickName;
    public int status; // 状态  1 未禁用 ； 2禁用
    public boolean isDefaultBanner = true;

    public int itemType = 6660;

    public boolean isNodeNotifyOpen;
    public boolean isAppPushOpen;
    public int unreadCount;

    public Team(String name) {
        this.name = name;
    }

    public boolean isBanned() {
        return status == 2;
    }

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

    /**
     * Returns the super-group label only when type is 21, and the ordinary-group label for every
     * other value.
     */
    public String getTypeName() {
        return type == 21 ? "超级群组" : "普通群组";
    }
}
