package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

/**
 * Maps a private space's status, a shake switch, a size ratio, the maximum and used sizes as
 * longs, and whether a password is set, as an int.
 */
public class PrivateSpaceInfo {
    public int status;
    @SerializedName("on_off_shake")
    public int onOffShake;
    @SerializedName("max_size_rate")
    public int ratio;
    @SerializedName("max_size")
    public long maxSize;
    @SerializedName("used_size")
    public long usedSize;
    @SerializedName("has_password")
    public int hasPassword;
}
