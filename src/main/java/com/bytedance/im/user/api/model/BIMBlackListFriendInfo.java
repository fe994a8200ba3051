package com.bytedance.im.user.api.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A user on the current user's black list, with ext and when it was added.
 */
public class BIMBlackListFriendInfo {
    private long uid;
    private Map<String, String> ext = new HashMap<>();
    private long createTime;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


}
