/*
 * Gson reads a chat-list response into two Conversation lists, keyed personal_chat_group and
 * team_chat_group; either getter returns null when its key is absent.
 */
package com.alranix.drivepro.model.chatList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatConversationRes {

    @SerializedName("personal_chat_group")
    private List<Conversation> systemsChats;
    @SerializedName("team_chat_group")
    private List<Conversation> teamsChats;

    public List<Conversation> getSystemsChats() {
        return systemsChats;
    }

    public List<Conversation> getTeamsChats() {
        return teamsChats;
    }
}
