/*
 * Maps the access_chat_token and comment_group_id response keys to accessToken and groupId.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

/**
 * 群聊接口接入 AccessToken
 */
public class AccessTokenRes {

    @SerializedName("access_chat_token")
    public String accessToken;
    @SerializedName("comment_group_id")
    public String groupId;
}
