package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

/**
 * "is_forbid" arrives as an int flag; an absent key reads as 0.
 */
public class FileIsForbid {
    @SerializedName("is_forbid")
    public int isForbidden;
}
