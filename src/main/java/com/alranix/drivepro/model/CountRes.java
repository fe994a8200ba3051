/*
 * Pairs a count with a remaining count read from remaining_count.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class CountRes {

    public int count;
    /**
     * 剩余次数
     */
    @SerializedName("remaining_count")
    public int remainingCount;
}
