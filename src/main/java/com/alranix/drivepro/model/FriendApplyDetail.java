/*
 * One friend request: the requester's id, passport id, nickname and avatar, request and response
 * messages, status, source, VIP type, update time and an expiry flag.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class FriendApplyDetail {
    public String id;
    @SerializedName("passport_id")
    public String passportId;
    @SerializedName("is_expired")
    public boolean isExpired;
    @SerializedName("nickname")
    public String name;
    @SerializedName("avatar_url")
    public String avatar;
    @SerializedName("request_message")
    public String requestMsg;
    @SerializedName("response_message")
    public String responseMsg;
    public int status;
    @SerializedName("source_info")
    public String sourceInfo;//来源
    public int source;//来源
    @SerializedName("vip_type")
    public int vipType;
    @SerializedName("update_time")
    public long updateTime;

    /**
     * Substitutes "-" for a null or empty message, so callers always get a non-empty string.
     */
    public String getRequestMsg() {
        return requestMsg == null || requestMsg.length() == 0 ? "-" : requestMsg;
    }
}
