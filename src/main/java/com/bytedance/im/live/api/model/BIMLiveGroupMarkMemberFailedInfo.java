package com.bytedance.im.live.api.model;

/**
 * A member whose mark types could not be changed, and why.
 */
public class BIMLiveGroupMarkMemberFailedInfo {
    private final long uid;
    private final int code;

    public BIMLiveGroupMarkMemberFailedInfo(long uid, int code) {
        this.uid = uid;
        this.code = code;
    }

    public long getUid() { return uid; }
    public int getCode() { return code; }
}
