/*
 * Holds a group's quqi_id with its current member count and the max_count limit.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class TeamsMemberInfo {

    @SerializedName("quqi_id")
    public long quqiId;

    public int count;
    @SerializedName("max_count")
    public int maxCount;
}
