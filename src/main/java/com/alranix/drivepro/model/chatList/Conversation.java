/*
 * Holds one chat-list entry: Gson fills the group and quqi fields from JSON, and the other public
 * fields map by their own names or are assigned directly.
 */
package com.alranix.drivepro.model.chatList;

import com.google.gson.annotations.SerializedName;

public class Conversation {

    public int itemType;

    @SerializedName("quqi_id")
    public long quqiId;

    public long userId;

    @SerializedName("group_type")
    public int groupType;

    @SerializedName("group_id")
    public String groupId;

    private RecentlyMessage recentlyMessage;

    public String teamName;

    public String teamIcon;

    public int isStick;

    public boolean isNotifyClosed;

    public String timconversationId;

    public String getTimconversationId() {
        return timconversationId;
    }

    public void setTimconversationId(String timconversationId) {
        this.timconversationId = timconversationId;
    }

    /**
     * The only constructor, so itemType is set here or by direct assignment; no other member
     * changes it.
     */
    public Conversation(int itemType) {
        this.itemType = itemType;
    }


    /**
     * Creates an empty RecentlyMessage on first access and keeps it, so callers never get null and
     * writes to the returned object persist.
     */
    public RecentlyMessage getRecentlyMessage() {
        if (recentlyMessage == null) {
            recentlyMessage = new RecentlyMessage();
        }
        return recentlyMessage;
    }

    public void setRecentlyMessage(RecentlyMessage recentlyMessage) {
        this.recentlyMessage = recentlyMessage;
    }
}
