/*
 * Plain mutable holder for one friend entry; each field is set through its setter and read back
 * unchanged, with no checks or derived values.
 */
package com.bytedance.im.user.api.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A friend of the current user: uid, the alias the user gave, ext and when the friendship began.
 */
public class BIMFriendInfo {
    private long uid;
    private String alias;
    /**
     * Starts as an empty map; setExt replaces it with the given map as is, null included.
     */
    private Map<String, String> ext = new HashMap<>();
    private long agreeTime;
    private int type;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public long getAgreeTime() {
        return agreeTime;
    }

    public void setAgreeTime(long agreeTime) {
        this.agreeTime = agreeTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


}
