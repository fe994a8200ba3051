package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

/**
 * accessPrize and hasPwd are int flags, not booleans; absent keys read as 0.
 */
public class EncryptedSpaceStatusRes {
    public int status;
    @SerializedName("access_prize")
    public int accessPrize;
    //是否已经设置密码
    @SerializedName("has_password")
    public int hasPwd;
}
