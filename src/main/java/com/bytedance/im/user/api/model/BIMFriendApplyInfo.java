/*
 * Mutable bean for one friend application, filled field by field through its setters and read back
 * unchanged. The only derived value is getUid, which compares fromUid with the signed-in user's id
 * to pick the other party.
 */
package com.bytedance.im.user.api.model;

import com.bytedance.im.user.api.enums.BIMFriendStatus;
import java.util.HashMap;
import java.util.Map;

/**
 * A friend application as stored: its id and index on the server, who applied to whom, when, its status and ext.
 */
public class BIMFriendApplyInfo {
    private String applyId;
    private long index;
    private long fromUid;
    private long toUid;
    private long applyTime;
    private long answerTime;
    private BIMFriendStatus status;
    /**
     * Starts as an empty map, but setExt stores whatever map it is given, null included, so getExt
     * returns exactly what was last set.
     */
    private Map<String, String> ext = new HashMap<>();

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(long answerTime) {
        this.answerTime = answerTime;
    }

    public BIMFriendStatus getStatus() {
        return status;
    }

    public void setStatus(BIMFriendStatus status) {
        this.status = status;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    /**
     * The other user of the application, seen from the current user.
     */
    public long getUid() {
        // Reads the current user id on every call, so the answer follows whoever is signed in at
        // that moment. Example: fromUid 5, toUid 9 and current user 5 give 9; current user 9, or
        // any other id, gives 5.
        return fromUid == com.bytedance.im.core.api.BIMClient.getInstance().getCurrentUserID() ? toUid : fromUid;
    }

}
