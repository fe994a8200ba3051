/*
 * Models one entry in a file list, filled by Gson from tree and node keys or built by the
 * constructors for local rows. Each constructor sets version to 1, date to an empty string and
 * isExpand to true, and some also set grouping or media flags. Several getters turn null strings
 * into empty ones, and isDir accepts two ways of marking a directory.
 */
package com.alranix.drivepro.model.fileList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FileData {

    @SerializedName("tid")
    public long treeId;
    public String iconUrl;
    public String iconCacheKey;
    public int iconDefault;
    @SerializedName("nid")
    public long nodeId;
    @SerializedName("parent_id")
    public long parentId;
    public String name;
    @SerializedName("filetype")
    public String fileType;
    /**
     * Private and without an annotation, so Gson reads it from a key named isEnable and code uses
     * the accessors.
     */
    private boolean isEnable;
    @SerializedName("update_cnt")
    public int updateCount;
    public long size;
    @SerializedName("last_editor_name")
    public String lastEditorName;
    public String date;
    @SerializedName("update_time")
    public long updateTime;
    @SerializedName("create_time")
    public long createTime;
    @SerializedName("child_doc_num")
    public int childNum;
    @SerializedName("broad_doc_type")
    public String groupType;
    public String groupName;
    /**
     * Left null until getChildList creates it.
     */
    private List<FileData> childList;
    @SerializedName("is_dir")
    public int isDir;
    public String detail;
    public int version;
    public String ext;
    public boolean isVideo;
    public boolean isImg;
    public int itemType;
    public int groupIndex;
    public boolean isExpand;
    public boolean isChecked;
    private boolean isDeleted;
    public long quqiId;

    /**
     * Gson uses this no-arg constructor, so these defaults stay unless the JSON holds matching
     * keys.
     */
    public FileData() {
        version = 1;
        date = "";
        isExpand = true;
    }

    /**
     * Builds a locally created item: besides the given fields it fixes groupType to newCreate and
     * groupName to 新增.
     */
    public FileData(long quqiId, long nodeId, long parentId, String fileType,
                    String name, long size, String lastEditorName, long updateTime, int childNum, String ext) {
        super();
        date = "";
        isExpand = true;
        this.quqiId = quqiId;
        this.nodeId = nodeId;
        this.parentId = parentId;
        this.fileType = fileType;
        this.name = name;
        this.size = size;
        this.lastEditorName = lastEditorName;
        this.updateTime = updateTime;
        this.childNum = childNum;
        this.groupType = "newCreate";
        this.groupName = "新增";
        // A null extension is stored as an empty string.
        this.ext = ext == null ? "" : ext;

        version = 1;
    }

    /**
     * Same as the constructor above but leaves childNum, groupType and groupName at their
     * defaults.
     */
    public FileData(long quqiId, long nodeId, long parentId, String fileType,
                    String name, long size, String lastEditorName, long updateTime, String ext) {
        super();
        version = 1;
        date = "";
        isExpand = true;
        this.quqiId = quqiId;
        this.nodeId = nodeId;
        this.parentId = parentId;
        this.fileType = fileType;
        this.name = name;
        this.size = size;
        this.lastEditorName = lastEditorName;
        this.updateTime = updateTime;
        this.ext = ext == null ? "" : ext;
    }

    /**
     * Sets no parentId, size or editor; records whether the item is an image or video.
     */
    public FileData(long quqiId, long nodeId, String fileType,
                    String name, boolean isImg, boolean isVideo) {
        date = "";
        isExpand = true;
        this.quqiId = quqiId;
        this.nodeId = nodeId;
        this.fileType = fileType;
        this.name = name;
        this.isImg = isImg;
        this.isVideo = isVideo;
        version = 1;
    }

    public FileData(long quqiId, long nodeId, String fileType,
                    String name) {
        date = "";
        isExpand = true;
        this.quqiId = quqiId;
        this.nodeId = nodeId;
        this.fileType = fileType;
        this.name = name;
        version = 1;
    }

    public FileData(int itemType) {
        super();
        date = "";
        isExpand = true;
        this.itemType = itemType;
        version = 1;
    }

    /**
     * The fourth argument is never read.
     */
    public FileData(String groupName, String groupType, int itemType, int ignored) {
        super();
        date = "";
        this.groupName = groupName;
        this.groupType = groupType;
        isExpand = true;
        this.itemType = itemType;
        version = 1;
    }

    public FileData(String name, int itemType) {
        super();
        date = "";
        isExpand = true;
        this.name = name;
        this.itemType = itemType;
        version = 1;
    }

    /**
     * Creates and stores an empty list on first access, so children added to the returned list
     * stay on this item.
     */
    public List<FileData> getChildList() {
        if (childList == null) {
            childList = new ArrayList<>();
        }
        return childList;
    }

    /**
     * Returns an empty string when detail is null.
     */
    public String getDetail() {
        return detail == null ? "" : detail;
    }

    public String getExt() {
        return ext == null ? "" : ext;
    }

    /**
     * Unlike getName and getExt, this returns null as is.
     */
    public String getLastEditorName() {
        return lastEditorName;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    /**
     * True when the is_dir flag is 1 or fileType is dir; for example isDir 0 with fileType dir
     * gives true, and isDir 1 with fileType doc also gives true.
     */
    public boolean isDir() {
        return isDir == 1 || "dir".equals(fileType);
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setName(String name) {
        this.name = name;
    }
}
