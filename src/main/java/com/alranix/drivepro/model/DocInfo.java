package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Lighter node record. name, md5 and size match their JSON keys directly, while the rest map
 * snake_case keys.
 */
public class DocInfo implements Serializable {
    @SerializedName("quqi_id")
    public long quqiId;
    @SerializedName("tree_id")
    public long treeId;
    @SerializedName("node_id")
    public long nodeId;
    public String name;
    @SerializedName("filetype")
    public String fileType;
    public String md5;
    public long size;
    @SerializedName("ext")
    public String suffix;
}
