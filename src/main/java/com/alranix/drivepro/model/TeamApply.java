/*
 * Represents one entry of the application history, either parsed from JSON or built locally from
 * an item type and a name. getTeamName and getSource return "-" when their value is null or empty,
 * so views always have text to show.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

// 申请历史记录
public class TeamApply {
    public int itemType;

    public int count;
    @SerializedName("vip_type")
    public int vipType;

    @SerializedName("passport_id")
    public String passportId;
    @SerializedName("group_name")
    public String teamName;
    @SerializedName("application_id")
    public String applyId;
    @SerializedName("passport_name")
    public String name;
    @SerializedName("passport_avatar_url")
    public String avatar;

    /**
     * Kept private and read through getSource, which supplies the "-" placeholder.
     */
    @SerializedName("invitation_type")
    private String source;

    @SerializedName("quqi_id")
    public long quqiId;


    public TeamApply(int itemType, String name) {
        this.itemType = itemType;
        this.name = name;
    }


    /**
     * No-argument constructor for instances created without an item type or name.
     */
    public TeamApply() {
    }

    public String getTeamName() {
        return teamName == null || teamName.length() == 0 ? "-" : teamName;
    }

    public String getSource() {
        return source == null || source.length() == 0 ? "-" : source;
    }
}
