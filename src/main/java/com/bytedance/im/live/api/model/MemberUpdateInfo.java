/*
 * Collects a member profile change (alias, avatar URL, marks, extension map) for the current user,
 * whose id is fixed when the object is built. Unset fields stay null, except ext, which getExt
 * creates on demand.
 */
package com.bytedance.im.live.api.model;

import com.bytedance.im.core.api.BIMClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberUpdateInfo {
    private String alias;
    private String avatarUrl;
    private List<String> marks;
    private Map<String, String> ext;
    private long uid;

    /**
     * Reads the current user id from the BIMClient singleton once, at construction, and uid has no
     * setter.
     */
    public MemberUpdateInfo() {
        uid = BIMClient.getInstance().getCurrentUserID();
    }

    public String getAlias() {
        return alias;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Map<String, String> getExt() {
        // Creates an empty HashMap lazily so callers can put entries straight into the returned
        // map; after setExt(null), the next call creates a fresh one.
        if (ext == null) {
            ext = new HashMap<>();
        }
        return ext;
    }

    /**
     * Unlike getExt, this returns null when setMarks was never called.
     */
    public List<String> getMarks() {
        return marks;
    }

    public long getUid() {
        return uid;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public void setMarks(List<String> marks) {
        this.marks = marks;
    }
}
