/*
 * Maps a recycle-bin reply: a total count, a can_smash flag, and separate dir and file lists that
 * share the File shape. Either list is null when its key is missing.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecycleDataRes {

    @SerializedName("total_num")
    public int totalNum;
    @SerializedName("can_smash")
    public int canSmash;
    @SerializedName("dir")
    public List<File> dirs;
    @SerializedName("file")
    public List<File> files;


    /**
     * The short fields qid, nid and tid map from quqi_id, node_id and tree_id. isDir is an int
     * here and binds to a key of the same name, while RecycleData holds it as a boolean.
     */
    public static class File {

        public String name;
        @SerializedName("quqi_id")
        public long qid;
        @SerializedName("node_id")
        public long nid;
        @SerializedName("tree_id")
        public long tid;
        @SerializedName("parent_id")
        public long parentId;
        public int isDir;
        @SerializedName("delete_time")
        public long deleteTime;
        public long size;
        @SerializedName("file_type")
        public String fileType;
        @SerializedName("delete_user_name")
        public String deleteUserName;
        @SerializedName("edit_time")
        public long editTime;
        /**
         * A file's own total_num is stored in childNum, separate from the reply-level totalNum.
         */
        @SerializedName("total_num")
        public int childNum;
    }
}
