/*
 * Holds login data parsed from JSON: app id, token, user id and expiry time.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class TIMLoginInfo {
    @SerializedName("app_id")
    public int appId;
    public String token;
    @SerializedName("user_id")
    public long userId;
    @SerializedName("expired_time")
    public long expiredTime;
}
