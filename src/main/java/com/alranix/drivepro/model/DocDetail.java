/*
 * Describes one drive file node: its quqi, tree, node and parent ids, name, extension, type, size,
 * version, conversion and preview state, and comment-chat tokens. Most fields are filled from JSON
 * through Gson key names. The constructors build partial instances from known values. getOptSuffix
 * turns the extension into a dotted suffix for file names.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocDetail implements Serializable {
    @SerializedName("filetype")
    public String fileType;
    @SerializedName("ext")
    public String suffix;
    public String title;
    public String orgUrl;
    public long size;

    @SerializedName("origin_path")
    public String originPath;
    @SerializedName("compress_path")
    public String compUrl;
    @SerializedName("thumb_path")
    public String thumbUrl;
    public String path;
    public int converted;
    @SerializedName("is_vod")
    public int isVideoCanPlay;
    /**
     * Field initializers run for every constructor, and Gson builds objects through the no-arg
     * constructor. So version stays 1 whenever the key or argument is missing.
     */
    public int version = 1;
    public String md5;
    /**
     * Starts at -1001 and keeps that value when convert_to_pic is absent, which keeps absence
     * distinct from real values such as 0.
     */
    @SerializedName("convert_to_pic")
    public int convertToPic = -1001;
    /**
     * Defaults to true in the same way when has_middle_pic is missing.
     */
    @SerializedName("has_middle_pic")
    public boolean hasCompressPic = true;
    @SerializedName("updatetime")
    public long updateTime;
    @SerializedName("newbie_trial_time_limit")
    public long newUserTrialTime;

    @SerializedName("qid")
    public long quqiId;
    @SerializedName("tid")
    public long treeId;
    @SerializedName("nid")
    public long nodeId;
    @SerializedName("parent_id")
    public long parentId;
    @SerializedName("path_token")
    public String pathToken;
    @SerializedName("is_fav")
    public int isCollect;
    @SerializedName("access_chat_token")
    public String chatToken;
    @SerializedName("comment_group_id")
    public String chatGroupId;
    @SerializedName("last_editor_name")
    public String lastEditorName;
    /**
     * Unannotated fields such as companyName and orgUrl are matched by their exact Java name.
     */
    public String companyName;
    @SerializedName("convert_status")
    public int convertStatus;
    @SerializedName("screenshot_url")
    public String screenShotUrl;
    @SerializedName("preview_tip")
    public String previewTip;
    @SerializedName("preview_tip_type")
    public int previewTipType;

    public DocDetail() {
    }

    /**
     * Returns "" for a null or empty suffix and "." plus the suffix otherwise. For example, "pdf"
     * gives ".pdf", so title plus suffix never reads "null".
     */
    public String getOptSuffix() {

        if (suffix == null || suffix.length() == 0) {
            return "";
        }

        return "." + suffix;

    }

    /**
     * Only the ids and title are set. Everything else keeps its default: version 1, convertToPic
     * -1001, hasCompressPic true, and 0 or null elsewhere.
     */
    public DocDetail(long quqiId, long nodeId, String title) {
        this.quqiId = quqiId;
        this.nodeId = nodeId;
        this.title = title;
    }

    public DocDetail(long quqiId, long nodeId, String title, String fileType) {
        this.quqiId = quqiId;
        this.nodeId = nodeId;
        this.title = title;
        this.fileType = fileType;
    }

    public DocDetail(long quqiId, long treeId, long nodeId, String title, String suffix, String fileType, String md5,
                     int version, long size, long updateTime, String lastEditorName
    ) {
        // Passes previewTipType 1, so this form always marks the preview tip type as 1.
        this(quqiId, treeId, nodeId, title, suffix, fileType, md5, version, size, updateTime, lastEditorName, 1);
    }

    /**
     * parentId and isCollect are not parameters here and stay 0.
     */
    public DocDetail(long quqiId, long treeId, long nodeId, String title, String suffix, String fileType, String md5,
                     int version, long sizeL, long updateTime, String lastEditorName, int previewTipType
    ) {
        this.quqiId = quqiId;
        this.treeId = treeId;
        this.nodeId = nodeId;
        this.title = title;
        this.suffix = suffix;
        this.fileType = fileType;
        this.md5 = md5;
        this.version = version;
        this.size = sizeL;
        this.updateTime = updateTime;
        this.lastEditorName = lastEditorName;
        this.previewTipType = previewTipType;
    }

    public DocDetail(long quqiId, long nodeId, long parentId, String title, String suffix, String fileType, int version,
                     long size, long updateTime, int isCollect
    ) {
        this.quqiId = quqiId;
        // This form takes no tree id and fixes treeId at 1. md5 stays null.
        this.treeId = 1;
        this.nodeId = nodeId;
        this.parentId = parentId;
        this.title = title;
        this.suffix = suffix;
        this.fileType = fileType;
        this.version = version;
        this.size = size;
        this.updateTime = updateTime;
        this.isCollect = isCollect;
    }
}
