/*
 * Plain holder with getters and setters; Conversation reads isMute, isStickTop and getPushStatus
 * from it.
 */
package com.bytedance.im.core.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The current user's own settings of a conversation: pinned, muted, and the user's ext.
 */
public class ConversationSettingInfo implements Serializable {
    private boolean stickTop;
    private boolean mute;
    private int pushStatus;
    /**
     * ext starts empty and setExt turns null into a new empty map, so getExt never returns null.
     */
    private Map<String, String> ext = new HashMap<>();

    public boolean isStickTop() { return stickTop; }
    public void setStickTop(boolean stickTop) { this.stickTop = stickTop; }
    public boolean isMute() { return mute; }
    public void setMute(boolean mute) { this.mute = mute; }
    public int getPushStatus() { return pushStatus; }
    public void setPushStatus(int pushStatus) { this.pushStatus = pushStatus; }
    public Map<String, String> getExt() { return ext; }
    public void setExt(Map<String, String> ext) { this.ext = ext == null ? new HashMap<String, String>() : ext; }
}
