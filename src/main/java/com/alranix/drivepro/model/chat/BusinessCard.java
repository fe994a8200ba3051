/*
 * A card for a user or a team. It is parsed from card_* keys or built locally with the constructor
 * and the chaining setters, and it is Serializable, like ChatMessageContent, which embeds it.
 */
package com.alranix.drivepro.model.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述:名片
 */
public class BusinessCard implements Serializable {

    @SerializedName("card_avatar")
    private String avatar;

    @SerializedName("card_id")
    private long id;

    @SerializedName("card_name")
    private String name;

    @SerializedName("team_invite_url")
    private String teamInviteUrl;

    @SerializedName("card_type")
    private int type;

    @SerializedName("user_quqi_id")
    private String userQuqiId;

    /**
     * Leaves userQuqiId null, so getUserQuqiId returns "-" until setUserQuqiId is called.
     * teamInviteUrl starts as an empty string.
     */
    public BusinessCard(int type, long id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.type = type;
        this.teamInviteUrl = "";
    }

    public String getAvatar() {
        return avatar;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTeamInviteUrl() {
        return teamInviteUrl;
    }

    public String getUserQuqiId() {
        return userQuqiId == null || userQuqiId.isEmpty() ? "-" : userQuqiId;
    }

    /**
     * Type 0 marks a team card and every other value a user card; ChatSendObj uses this to choose
     * its share label.
     */
    public boolean isTeamCard() {
        return type == 0;
    }

    public BusinessCard setTeamInviteUrl(String teamInviteUrl) {
        this.teamInviteUrl = teamInviteUrl;
        return this;
    }

    public BusinessCard setUserQuqiId(String userQuqiId) {
        this.userQuqiId = userQuqiId;
        return this;
    }
}
