/*
 * Holds a rename result: ids, the new name from the "rename" key and the update time from
 * "updatetime".
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class UpdateNameRes {

    @SerializedName("quqi_id")
    public long quqiId;
    @SerializedName("node_id")
    public long nodeId;
    @SerializedName("rename")
    public String name;
    @SerializedName("updatetime")
    public long updateTime;
}
