/*
 * Holds a group's feature switches parsed from JSON, one int per feature: create, rename, copy,
 * move, delete, download, upload, share, chat, member list, search visibility, join approval,
 * member invites and recycle-bin restore. Each boolean accessor is true only when its stored value
 * is exactly 1, so 0, a missing key (left at 0) or any other number reads as off. Only chat,
 * inviteMember and showMemberList can be changed after parsing, through setters that take the raw
 * int.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 团队功能开关
 */
public class TeamSwitch implements Serializable {
    @SerializedName("create_on_off")
    private int create;
    @SerializedName("rename_on_off")
    private int rename;
    @SerializedName("copy_on_off")
    private int copy;
    @SerializedName("move_on_off")
    private int move;
    @SerializedName("delete_on_off")
    private int delete;
    @SerializedName("download_on_off")
    private int download;
    @SerializedName("upload_on_off")
    private int upload;
    @SerializedName("share_on_off")
    private int share;
    @SerializedName("chat_on_off")
    private int chat;
    @SerializedName("member_list_on_off")
    private int showMemberList;
    @SerializedName("allow_searched_on_off")
    private int allowToBeSearched;
    @SerializedName("audit_join_on_off")
    private int joinNeedApprove;
    @SerializedName("member_invite_on_off")
    private int inviteMember;
    @SerializedName("recycle_recover_on_off")
    private int recycleBinRestore;

    /**
     * Example: a create_on_off of 1 gives true, while 0 or 2 gives false.
     */
    public boolean create() {
        return create == 1;
    }
    public boolean rename() {
        return rename == 1;
    }
    public boolean copy() {
        return copy == 1;
    }
    public boolean move() {
        return move == 1;
    }
    public boolean delete() {
        return delete == 1;
    }
    public boolean download() {
        return download == 1;
    }
    public boolean upload() {
        return upload == 1;
    }
    public boolean share() {
        return share == 1;
    }
    public boolean showMemberList() {
        return showMemberList == 1;
    }
    public boolean allowToBeSearched() {
        return  allowToBeSearched == 1;
    }
    public boolean joinNeedApprove() {
        return joinNeedApprove == 1;
    }
    public boolean recycleBinRestore() {
        return  recycleBinRestore == 1;
    }

    public boolean inviteMember() {
        return inviteMember == 1;
    }

    public boolean chat() {
        return chat == 1;
    }

    /**
     * Takes the raw int, so pass 1 to turn chat on; any other value makes chat() return false.
     */
    public void setChat(int chat) {
        this.chat = chat;
    }

    public void setInviteMember(int inviteMember) {
        this.inviteMember = inviteMember;
    }


    /**
     * Same rule as setChat: only 1 makes showMemberList() return true.
     */
    public void setShowMemberList(int showMemberList) {
        this.showMemberList = showMemberList;
    }
}
