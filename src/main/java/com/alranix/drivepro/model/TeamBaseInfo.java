/*
 * Carries a group's basic profile: name, an avatar and a banner each given as a type code plus
 * URL, a frozen flag, status and type. The banner fields read the illustration_type and
 * illustration_url JSON keys.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class TeamBaseInfo {
    public String name;

    @SerializedName("avatar_type")
    public int avatarType;

    @SerializedName("avatar_url")
    public String avatarUrl;

    @SerializedName("illustration_type")
    public int bannerType;

    @SerializedName("illustration_url")
    public String bannerUrl;

    //是否冻结
    @SerializedName("is_frozen")
    public boolean isFrozen;

    public int status;

    public int type;
}
