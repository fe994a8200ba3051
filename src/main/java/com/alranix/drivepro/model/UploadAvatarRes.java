/*
 * Holds an avatar type code and an avatar URL parsed from JSON.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class UploadAvatarRes {

    @SerializedName("avatar_type")
    public int avatarType;
    @SerializedName("avatar_url")
    public String avatarUrl;


}
