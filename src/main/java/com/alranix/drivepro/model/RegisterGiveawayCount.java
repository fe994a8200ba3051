/*
 * Reads the awardBean number from a reply into count.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class RegisterGiveawayCount {
    @SerializedName("awardBean")
    public int count;
}
