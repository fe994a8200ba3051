/*
 * Gson fills updateMembers from the update_members array; it stays null when the key is absent.
 */
package com.bytedance.im.live.event.inner;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Members changed together by one event.
 */
public class BatchUpdateMemberInfo {
    @SerializedName("update_members")
    private List<MemberInfo> updateMembers;

    public List<MemberInfo> getUpdateMembers() {
        return updateMembers;
    }


}
