/*
 * Gson-mapped payload of a live group profile change, holding the changed core info and the
 * operator's id, each read through a getter.
 */
package com.bytedance.im.live.event.inner;

import com.google.gson.annotations.SerializedName;

/**
 * The live group profile changed.
 */
public class UpdateGroupInfo {
    @SerializedName("core_info")
    private CoreInfo coreInfo;

    @SerializedName("operator")
    private long operator;

    public CoreInfo getCoreInfo() {
        return coreInfo;
    }

    public long getOperator() {
        return operator;
    }


}
