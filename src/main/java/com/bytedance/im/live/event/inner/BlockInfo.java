/*
 * Gson reads the block event from its JSON keys. Absent keys leave type, blockStatus and operator
 * at 0 and memberInfoList null.
 */
package com.bytedance.im.live.event.inner;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Silencing of members (type 1) or of the whole group (type 2).
 */
public class BlockInfo {
    @SerializedName("type")
    private int type;

    /**
     * Kept as the raw int the event carries; nothing here maps it to a status enum.
     */
    @SerializedName("block_status")
    private int blockStatus;

    @SerializedName("member_info_list")
    private List<MemberInfo> memberInfoList;

    @SerializedName("operator")
    private long operator;

    public int getType() {
        return type;
    }

    public int getBlockStatus() {
        return blockStatus;
    }

    public List<MemberInfo> getMemberInfoList() {
        return memberInfoList;
    }

    public long getOperator() {
        return operator;
    }


}
