/*
 * Gson fills the fields from the add_list, remove_list and operator keys. A key missing from the
 * JSON leaves its list null or the operator 0, so callers must check the lists.
 */
package com.bytedance.im.live.event.inner;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Admins added and removed, and by whom.
 */
public class AdminUpdateInfo {
    @SerializedName("add_list")
    private List<MemberInfo> addList;

    @SerializedName("remove_list")
    private List<MemberInfo> removeList;

    @SerializedName("operator")
    private long operator;

    public List<MemberInfo> getAddList() {
        return addList;
    }

    public List<MemberInfo> getRemoveList() {
        return removeList;
    }

    public long getOperator() {
        return operator;
    }


}
