package com.bytedance.im.live.event.inner;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Members who left or were removed, and the new online count.
 */
public class LeftInfo {
    @SerializedName("remove_list")
    private List<MemberInfo> removeList;

    @SerializedName("operation_type")
    private OperationType operationType;

    @SerializedName("operator")
    private long operator;

    @SerializedName("member_online_count")
    private long memberOnLineCount;

    public List<MemberInfo> getRemoveList() {
        return removeList;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public long getOperator() {
        return operator;
    }

    public long getMemberOnLineCount() {
        return memberOnLineCount;
    }

    /**
     * Left on their own, or removed by the operator.
     */
    public enum OperationType {
        @SerializedName("1")
        LEAVE,
        @SerializedName("2")
        KICK
    }

}
