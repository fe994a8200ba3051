/*
 * Gson-mapped response that splits conversations into two lists, read from the personal_chat_group
 * and team_chat_group JSON fields.
 */
package com.alranix.drivepro.model.chatList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatConversionRes {

    /**
     * Filled from personal_chat_group and exposed through getSystemsChats. Gson leaves it null
     * when the field is absent.
     */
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
