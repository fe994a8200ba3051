/*
 * Wraps the message_info array of RecentlyMessage entries; the getter returns null when the key is
 * absent.
 */
package com.alranix.drivepro.model.chatList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecentlyMessageRes {

    @SerializedName("message_info")
    private List<RecentlyMessage> recentlyMessages;

    public List<RecentlyMessage> getRecentlyMessages() {
        return recentlyMessages;
    }
}
