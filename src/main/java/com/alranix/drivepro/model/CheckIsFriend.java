/*
 * Single boolean filled from the is_friend response key.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

/**
 *  是否是好友
 */
public class CheckIsFriend {

    @SerializedName("is_friend")
    public boolean isFriend;
}
