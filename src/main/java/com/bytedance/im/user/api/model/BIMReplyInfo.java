/*
 * Mutable holder for one reply to a friend application, built either empty and filled through
 * setters or all at once by the three-argument constructor.
 */
package com.bytedance.im.user.api.model;

import com.bytedance.im.user.api.enums.BIMFriendReplyType;
import java.util.HashMap;
import java.util.Map;

/**
 * An answer to a friend application: the applicant, agree or refuse, and an ext.
 */
public class BIMReplyInfo {
    private long uid;
    private BIMFriendReplyType replyType;
    private Map<String, String> ext = new HashMap<>();

    /**
     * Leaves uid at 0, replyType null and ext as an empty map until the setters run.
     */
    public BIMReplyInfo() {
    }

    public BIMReplyInfo(long uid, BIMFriendReplyType replyType, Map<String, String> ext) {
        this.uid = uid;
        this.replyType = replyType;
        // Stores the given map itself, so a null ext here replaces the empty default.
        this.ext = ext;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public BIMFriendReplyType getReplyType() {
        return replyType;
    }

    public void setReplyType(BIMFriendReplyType replyType) {
        this.replyType = replyType;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }


}
