/*
 * Holds the user's profile: registration time, avatar URL, name, phone and binding states, with
 * each bind_* value kept as an int.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class UserInfoData {

    @SerializedName("register_time")
    public long registerTime;
    @SerializedName("avatar_url")
    public String avatarUrl;
    @SerializedName("bind_wechat")
    public int bindWeChat;
    @SerializedName("bind_ding")
    public int bindDing;
    public String name;
    public String phone;
    @SerializedName("bind_phone")
    public int bindPhone;

}
