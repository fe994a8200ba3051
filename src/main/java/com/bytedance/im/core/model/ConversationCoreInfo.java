/*
 * Plain holder for a conversation's shared profile, with getters and setters and no logic beyond
 * the null handling in setExt.
 */
package com.bytedance.im.core.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The shared profile of a conversation: name, icon, description, notice, owner, ext and whether
 * all members are silenced.
 */
public class ConversationCoreInfo implements Serializable {
    private String conversationId;
    private String name;
    private String icon;
    private String desc;
    private String notice;
    private long owner;
    private int silent;
    /**
     * ext starts empty and setExt turns null into a new empty map, so getExt never returns null. A
     * non-null map is stored as given, not copied, so later changes the caller makes to it show up
     * here.
     */
    private Map<String, String> ext = new HashMap<>();

    public String getConversationId() { return conversationId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getNotice() { return notice; }
    public void setNotice(String notice) { this.notice = notice; }
    public long getOwner() { return owner; }
    public void setOwner(long owner) { this.owner = owner; }
    public int getSilent() { return silent; }
    public void setSilent(int silent) { this.silent = silent; }
    public Map<String, String> getExt() { return ext; }
    public void setExt(Map<String, String> ext) { this.ext = ext == null ? new HashMap<String, String>() : ext; }
}
