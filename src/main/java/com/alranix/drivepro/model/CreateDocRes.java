/*
 * Ids of a newly created document: tree, node and parent, each a long.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class CreateDocRes {

    @SerializedName("tree_id")
    public long treeId;
    @SerializedName("node_id")
    public long nodeId;
    @SerializedName("parent_id")
    public long parentId;
}
