/*
 * Gson reads the previous and new owner uids from old_owner_id and new_owner_id; a missing key
 * reads as 0.
 */
package com.bytedance.im.live.event.inner;

import com.google.gson.annotations.SerializedName;

/**
 * Ownership passed from one member to another.
 */
public class OwnerTransInfo {
    @SerializedName("old_owner_id")
    private long oldOwnerId;

    @SerializedName("new_owner_id")
    private long newOwnerId;

    public long getOldOwnerId() {
        return oldOwnerId;
    }

    public long getNewOwnerId() {
        return newOwnerId;
    }


}
