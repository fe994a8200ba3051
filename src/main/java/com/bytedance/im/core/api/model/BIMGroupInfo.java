/*
 * A plain mutable holder with no checks or defaults: every field starts null and each getter
 * returns exactly what was last set.
 */
package com.bytedance.im.core.api.model;

import java.util.Map;

/**
 * Profile given when a group is created: name, avatar, description, notice and ext.
 */
public class BIMGroupInfo {
    private String name;
    private String avatarUrl;
    private String desc;
    private String notice;
    /**
     * The map reference is kept as given, not copied, so later changes the caller makes to it show
     * through here.
     */
    private Map<String, String> map;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getNotice() { return notice; }
    public void setNotice(String notice) { this.notice = notice; }
    public Map<String, String> getMap() { return map; }
    public void setMap(Map<String, String> map) { this.map = map; }
}
