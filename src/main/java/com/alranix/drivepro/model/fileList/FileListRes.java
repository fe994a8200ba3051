/*
 * Holds one page of a file-list response: the folder name, favourite flag, counts and the FileData
 * entries. Gson reads the entries from either the list or the file key.
 */
package com.alranix.drivepro.model.fileList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FileListRes {

    private String name;
    @SerializedName("is_fav")
    private int isCollect;
    @SerializedName("node_count")
    private int nodeCount;
    /**
     * The file key is accepted as an alternate for list.
     */
    @SerializedName(value = "list",
            alternate = {"file"})
    private List<FileData> files;
    @SerializedName("child_doc_num")
    private int childDocNum;

    public int getChildDocNum() {
        return childDocNum;
    }

    /**
     * On null this returns a new empty list that is not stored, so items added to it are lost;
     * call setFiles to keep a list.
     */
    public List<FileData> getFiles() {
        if (files == null) {
            return new ArrayList<>();
        } else {
            return files;
        }
    }

    public String getName() {
        return name;
    }

    public int getNodeCount() {
        return nodeCount;
    }

    /**
     * True only when is_fav is exactly 1; 0 or 2 give false.
     */
    public boolean isCollect() {
        return isCollect == 1;
    }

    public void setFiles(List<FileData> files) {
        this.files = files;
    }
}
