/*
 * Friend application to send, with the target uid and an ext map that starts empty. The
 * two-argument constructor and setExt replace the map with the one given, which may be null.
 */
package com.bytedance.im.user.api.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A friend application to send: the user applied to and an ext.
 */
public class BIMApplyInfo {
    private long uid;
    private Map<String, String> ext = new HashMap<>();

    public BIMApplyInfo() {
    }

    public BIMApplyInfo(long uid, Map<String, String> ext) {
        this.uid = uid;
        this.ext = ext;
    }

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


}
