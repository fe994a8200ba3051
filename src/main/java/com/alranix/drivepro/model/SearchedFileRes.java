/*
 * Holds one file-search response parsed by Gson: a search id and the matching files under the JSON
 * "data" key. Each file carries node, parent, name, extension, size and update-time fields, and
 * callers read the list through getFileList, which never returns null.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchedFileRes {

    @SerializedName("search_id")
    private int searchId;

    @SerializedName("data")
    private List<File> fileList;

    /**
     * When the response had no "data" array, this stores and returns a new empty list, so later
     * calls return that same list and anything added to it is kept.
     */
    public List<File> getFileList() {
        if (fileList == null) {
            fileList = new ArrayList<>();
        }
        return fileList;
    }

    public int getSearchId() {
        return searchId;
    }

    public static class File {
        @SerializedName("node_id")
        public long nodeId;
        @SerializedName("parent_id")
        public long parentId;
        @SerializedName("parent_name")
        public String parentName;
        @SerializedName("filetype")
        public String fileType;
        public long quqiId;
        @SerializedName("filename")
        public String fileName;
        public String realName;
        @SerializedName("ext")
        public String suffix;
        public String iconUrl;
        public String iconCacheKey;
        public int iconDefault;
        public long size;
        @SerializedName("update_time")
        public long updateTime;
        public int version = 1;
        public boolean isVideo = false;
        public boolean isImg = false;

        public int itemType;

        /**
         * Builds an entry locally from just a name and sets itemType to 10003; every other field
         * keeps its default.
         */
        public File(String fileName) {
            this.fileName = fileName;
            this.itemType = 10003;
        }

        /**
         * Gives "" in place of a null parentName, so display code can use the result directly.
         */
        public String getParentName() {
            return parentName == null ? "" : parentName;
        }

        /**
         * Prefixes a dot to a non-empty extension: "pdf" gives ".pdf", while null or "" gives "",
         * so the result can be appended to a name as is.
         */
        public String getOptSuffix() {
            return (suffix == null || suffix.length() == 0) ? "" : "." + suffix;
        }
    }
}
