/*
 * Holds the parsed body of a recent message: its type, text, operators and group and sender
 * details, with sender fields renamed from their JSON keys.
 */
package com.alranix.drivepro.model.chatList;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecentlyMsgContent {

    public String type;

    public String content;

    @SerializedName("operator")
    public List<Operator> operators;

    @SerializedName("group_name")
    public String groupName;

    @SerializedName("sender")
    public String senderId;

    @SerializedName("apply_passport_name")
    public String senderName;

    /**
     * Only this nested type implements Serializable; the outer class does not.
     */
    public static class Operator implements Serializable {
        public String name;
    }
}
