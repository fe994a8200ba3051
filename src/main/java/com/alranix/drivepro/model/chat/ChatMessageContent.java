/*
 * Holds the parsed body of a chat message: text, shared files under one parent folder, a business
 * card, a request to join a group with its reply, and VIP tip images. Gson fills each field from
 * its annotated key or from the field name, so one class covers every message kind, and fields a
 * message does not use stay null or zero.
 */
package com.alranix.drivepro.model.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChatMessageContent implements Serializable {

    /**
     * One shared file entry. The outer parentId, read from files_parent_id, applies to every entry
     * in files.
     */
    public static class ChatFile implements Serializable {

        @SerializedName("file_type")
        public String fileType;

        @SerializedName("node_id")
        public long nodeId;

        @SerializedName("node_name")
        public String nodeName;

    }

    /**
     * Has no annotation, so Gson reads it from a key named businessCard; inside the card, the
     * card_* keys apply.
     */
    public BusinessCard businessCard;

    public String content;

    @SerializedName("files_parent_id")
    public long parentId;

    // 申请入群消息
    @SerializedName("apply_company_id")
    public String applyCompanyId;
    @SerializedName("apply_id")
    public String applyId;
    @SerializedName("apply_passport_avatar")
    public String applyUserAvatar;
    @SerializedName("apply_passport_name")
    public String applyUserName;
    @SerializedName("apply_passport_id")
    public String applyUserPassportId;
    @SerializedName("group_name")
    public String groupName;
    @SerializedName("group_icon_url")
    public String iconUrl;
    /**
     * The key is matched exactly as spelled in the annotation, so changing it would stop the reply
     * text from being read.
     */
    @SerializedName("reponse")
    public String responseMsg;
    @SerializedName("response_passport_id")
    public String responseUserPassportId;
    @SerializedName("response_passport_name")
    public String responseUserName;
    @SerializedName("response_passport_avatar")
    public String responseUserAvatar;

    @SerializedName("group_quqi_id")
    public long quqiId;

    @SerializedName("message_level")
    public int messageLevel;

    @SerializedName("request_message")
    public String requestMsg;

    public String sender;

    @SerializedName("sub_type")
    public int subType;

    public String type;

    @SerializedName("vip_type")
    public int vipType;

    @SerializedName("tip_img")
    public String openVipBubble;

    @SerializedName("tip_img_self")
    public String openVipBubbleSelf;

    public List<ChatFile> files;
}
