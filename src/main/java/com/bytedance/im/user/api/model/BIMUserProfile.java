/*
 * Mutable profile bean, built empty and filled through setters or all at once by the six-argument
 * constructor; the getters return the stored values unchanged.
 */
package com.bytedance.im.user.api.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Public profile of a user: nickname, portrait and ext, with the times the server created and last changed it.
 */
public class BIMUserProfile {
    private long uid;
    private String nickName;
    private String portraitUrl;
    /**
     * Starts as an empty map; the full constructor and setExt both store the given map itself, so
     * a null argument leaves ext null.
     */
    private Map<String, String> ext = new HashMap<>();
    /**
     * Both times are kept exactly as given; nothing in this class sets or compares them.
     */
    private long createTime;
    private long updateTime;

    /**
     * Leaves uid and both times at 0, the strings null and ext as an empty map.
     */
    public BIMUserProfile() {
    }

    public BIMUserProfile(long uid, String nickName, String portraitUrl, Map<String, String> ext, long createTime, long updateTime) {
        this.uid = uid;
        this.nickName = nickName;
        this.portraitUrl = portraitUrl;
        this.ext = ext;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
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

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


}
