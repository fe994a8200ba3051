/*
 * Parses an upload response whose ids arrive as strings, not numbers. The same type nests under
 * "data", so the outer object acts as a wrapper: getUploadFileRes returns the inner one, or null
 * when the response had no "data" object.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class UploadFileRes {
    @SerializedName("quqi_id")
    public String quqiId;

    @SerializedName("node_id")
    public String nodeId;

    @SerializedName("tree_id")
    public String treeId;

    @SerializedName("parent_id")
    public String parentId;


    @SerializedName("node_name")
    public String nodeName;

    @SerializedName("data")
    public UploadFileRes uploadFileRes;

    public UploadFileRes getUploadFileRes() {
        return uploadFileRes;
    }
}
