/*
 * Describes one file opened for preview. The JSON-mapped fields identify the node by tid, nid and
 * qid and carry its name, size, paths, tokens and preview hints. The unannotated fields hold state
 * the app fills in, such as URLs, error text and playback settings. Because a public no-arg
 * constructor exists, Gson keeps the field initializers when a key is absent.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PictureDetail implements Serializable{
    @SerializedName("tid")
    public long treeId;
    @SerializedName("nid")
    public long nodeId;
    @SerializedName("qid")
    public long quqiId;
    @SerializedName("parent_id")
    public long parentId;
    public String title;
    @SerializedName("ext")
    public String suffix;
    @SerializedName("filetype")
    public String fileType;
    @SerializedName("updatetime")
    public long updateTime;
    public long size;
    @SerializedName("last_editor_name")
    public String lastEditorName;
    public String path;
    public String md5;
    public String shareLinke;
    @SerializedName("thumb_path")
    public String thumbUrl;
    @SerializedName("comment_group_id")
    public String chatGroupId;
    @SerializedName("access_chat_token")
    public String chatToken;
    @SerializedName("path_token")
    public String pathToken;
    public boolean isTooLarge;
    public boolean isExist;
    public String errorMsg;
    public String orgUrl;
    public String remoteUrl;
    public int picType;
    public long remoteUrlExpiredTime;
    /**
     * Stays true unless has_middle_pic is explicitly false in the JSON.
     */
    @SerializedName("has_middle_pic")
    public boolean hasCompressPic = true;
    public int version = 1;

    /**
     * -1001 is the value kept when convert_to_pic is absent from the JSON.
     */
    @SerializedName("convert_to_pic")
    public int convertToPic = -1001;
    /**
     * Starts at 0 and is private, so other classes change it only through setGetDocState.
     */
    private int getDocState = 0;
    public int getUrlState = -1;
    public long duration = 0;
    public String vodUrl;
    @SerializedName("vod_tip")
    public String videoTip = "仅可在线播放50M以下短视频";
    @SerializedName("screenshot_url")
    public String screenShotUrl;
    @SerializedName("is_vod")
    public int isVideoCanPlay;
    public boolean isAutoGetUrl = false;
    @SerializedName("newbie_trial_time_limit")
    public long newUserTrialTime;
    /**
     * Starts at normal playback speed, 1.0.
     */
    public float speedRate = 1.0f;

    @SerializedName("is_fav")
    public int isCollect;

    @SerializedName("preview_tip_type")
    public int previewTipType;
    @SerializedName("preview_tip")
    public String previewTip;

    public String audioUrl;

    public PictureDetail() {
    }

    /**
     * Builds a detail locally for a known node, with treeId always 1; every other field keeps its
     * initializer.
     */
    public PictureDetail(long quqiId, long nodeId, String title) {
        this.quqiId = quqiId;
        this.nodeId = nodeId;
        this.treeId = 1;
        this.title = title;
    }

    public int getGetDocState() {
        return getDocState;
    }

    /**
     * States 1 and 2 both count as finished; 0, which is the starting value, and any other value
     * do not.
     */
    public boolean isGetDocFinished() {
        return getDocState == 1 || getDocState == 2;
    }

    public void setGetDocState(int getDocState) {
        this.getDocState = getDocState;
    }
}
