/*
 * Builds the body of an outgoing chat message, either text with optional mentions or a shared
 * business card. Both kinds use type "text", and a card message is marked by sub_type 11.
 */
package com.alranix.drivepro.model.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述: 发送消息体
 */

public class ChatSendObj {

    public static class AtObj implements Serializable {

        @SerializedName("at_passports")
        public String atPassports;

        @SerializedName("is_at_all")
        public boolean isAtAll;

        /**
         * Always clears isAtAll and keeps the passport string only when it is non-empty, so an
         * empty string leaves atPassports null, the same as a null argument.
         */
        public AtObj(String atPassports) {
            this.isAtAll = false;
            if (null != atPassports && atPassports.length() > 0)
                this.atPassports = atPassports;
        }
    }

    public AtObj at;

    public BusinessCard businessCard;

    public String content;

    public long sender;

    public String type;

    @SerializedName("sub_type")
    public int subType;

    // 文本类型的消息
    public ChatSendObj(long sender, String atPassports, String content) {
        this.type = "text";
        this.sender = sender;
        this.content = content;
        at = new AtObj(atPassports);
    }

    // 名片类型的消息
    public ChatSendObj(long sender, BusinessCard businessCard) {
        // The text comes from the card, so a team card named Sales gives 分享了[群名片]Sales. With a
        // null card the content stays null, and mentions are reset through an empty AtObj.
        this.type = "text";
        this.sender = sender;
        if (null != businessCard)
            this.content = "分享了" + (businessCard.isTeamCard() ? "[群名片]" : "[用户名片]") + businessCard.getName();
        this.subType = 11;
        this.at = new AtObj(null);
        this.businessCard = businessCard;
    }
}
