/*
 * One message-board entry; Gson maps nickname, avatar_url, add_time, passport_id and vip_type onto
 * the renamed fields.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class MessageBoard {

    public String id;
    public String content;
    public int itemType;
    @SerializedName("nickname")
    public String name;
    @SerializedName("avatar_url")
    public String avatar;
    @SerializedName("add_time")
    public long time;
    @SerializedName("passport_id")
    public String passportId;
    @SerializedName("vip_type")
    public int vipType;

    public MessageBoard() {
    }

    /**
     * Creates an entry from text alone, with itemType 2. The no-arg constructor leaves itemType at
     * 0 unless the JSON has an itemType key.
     */
    public MessageBoard(String content) {
        this.content = content;
        this.itemType = 2;
    }
}
