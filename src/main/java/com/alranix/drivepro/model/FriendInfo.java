/*
 * Fills several roles that itemType tells apart. It can be a friend parsed from JSON, with
 * alternate keys such as nickname or passport_name. It can be a group entry built from a type and
 * name, or a count entry built from a type and count. It also carries phone, message and status
 * for a friend application. pinyin is private and read through a null-safe getter, and
 * setDefaultPin sets it to "#".
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class FriendInfo {
    public String id;//好友ID
    @SerializedName("passport_quqi_id")
    public String userQuqiId;
    @SerializedName("avatar_url")
    public String avatar;
    @SerializedName("vip_type")
    public int vipType;
    @SerializedName(value = "nickname", alternate = {"passport_name"})
    public String name;
    @SerializedName(value = "passport_id", alternate = "friend_passport_id")
    public long passportId;

    @SerializedName("is_banned")//是否被封禁
    public boolean isBanned;
    @SerializedName("is_expired")//是否过期
    public boolean isExpired;

    private String pinyin;

    public boolean isChecked;

    // 分组
    public int itemType;
    public String groupName;
    public int count;

    public FriendInfo() {
    }

    /**
     * Null pinyin reads as "", so sorting or comparing by pinyin never meets null.
     */
    public String getPinyin() {
        return pinyin == null ? "" : pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public FriendInfo(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public FriendInfo(int type, String groupName) {
        this.groupName = groupName;
        this.itemType = type;
    }

    public FriendInfo(int type, int count) {
        this.count = count;
        this.itemType = type;
    }

    public void setDefaultPin() {
        this.pinyin = "#";
    }

    //申请好友
    public String phone;
    public String message;
    public int status;

}
