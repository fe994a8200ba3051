/*
 * Plain serializable record of one conversation member, filled through setters. Numeric fields
 * default to 0 and the two collections start empty; the setters for the conversation type, mark
 * types and ext turn null into 0 or a new empty collection, so the getters never return null for
 * them.
 */
package com.bytedance.im.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A member of a conversation: uid, role, alias, avatar and silence state.
 */
public class Member implements Serializable {
    private long uid;
    private String secUid;
    private String conversationId;
    private int conversationType;
    private int role;
    private String alias;
    private String avatarUrl;
    private int silent;
    private int silentStatus;
    private long silentTime;
    private long sortOrder;
    private List<String> markTypes = new ArrayList<>();
    private Map<String, String> ext = new HashMap<>();

    public long getUid() { return uid; }
    /**
     * Same value as getUid; both read uid.
     */
    public long getUserID() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public String getSecUid() { return secUid; }
    public void setSecUid(String secUid) { this.secUid = secUid; }
    public String getConversationId() { return conversationId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public int getConversationType() { return conversationType; }
    /**
     * A null Integer is stored as 0, so callers can pass an unset boxed value.
     */
    public void setConversationType(Integer conversationType) { this.conversationType = conversationType == null ? 0 : conversationType; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public int getSilent() { return silent; }
    public void setSilent(int silent) { this.silent = silent; }
    public int getSilentStatus() { return silentStatus; }
    public void setSilentStatus(int silentStatus) { this.silentStatus = silentStatus; }
    public long getSilentTime() { return silentTime; }
    public void setSilentTime(long silentTime) { this.silentTime = silentTime; }
    public long getSortOrder() { return sortOrder; }
    public void setSortOrder(long sortOrder) { this.sortOrder = sortOrder; }
    public List<String> getMarkTypes() { return markTypes; }
    /**
     * A non-null list is kept as the given object, not copied, so later changes by the caller show
     * through getMarkTypes.
     */
    public void setMarkTypes(List<String> markTypes) { this.markTypes = markTypes == null ? new ArrayList<String>() : markTypes; }
    public Map<String, String> getExt() { return ext; }
    /**
     * Same rule as setMarkTypes: null becomes a new empty map, and any other map is kept without a
     * copy.
     */
    public void setExt(Map<String, String> ext) { this.ext = ext == null ? new HashMap<String, String>() : ext; }
}
