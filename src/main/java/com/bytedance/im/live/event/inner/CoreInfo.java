/*
 * Gson fills the group's new name, description, icon, notice, owner and ext from the JSON keys
 * named on each field. Nothing is defaulted here: a missing string or ext stays null and a missing
 * owner reads as 0.
 */
package com.bytedance.im.live.event.inner;

import com.google.gson.annotations.SerializedName;
import java.util.Map;

/**
 * New profile of a live group.
 */
public class CoreInfo {
    @SerializedName("name")
    private String name;

    @SerializedName("desc")
    private String desc;

    @SerializedName("icon")
    private String icon;

    @SerializedName("notice")
    private String notice;

    @SerializedName("owner")
    private long owner;

    @SerializedName("ext")
    private Map<String, String> ext;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getNotice() {
        return notice;
    }

    public long getOwner() {
        return owner;
    }

    public Map<String, String> getExt() {
        return ext;
    }


}
