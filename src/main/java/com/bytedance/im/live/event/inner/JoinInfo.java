package com.bytedance.im.live.event.inner;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Members who joined a live group, and the new online count.
 */
public class JoinInfo {
    @SerializedName("member_list")
    private List<MemberInfo> memberList;

    @SerializedName("member_online_count")
    private long memberOnLineCount;

    public List<MemberInfo> getMemberList() {
        return memberList;
    }

    public long getMemberOnLineCount() {
        return memberOnLineCount;
    }


}
