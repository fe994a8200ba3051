/*
 * Lists a folder's children under doc_children. Each child node carries quqi, tree, node and
 * parent ids, a name, extension, type, md5 and size, and a path held as a list of strings.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FolderChildNode {
    @SerializedName("doc_children")
    public List<NodeInfo> nodeInfoList;

    public static class NodeInfo {
        @SerializedName("quqi_id")
        public long quqiId;
        @SerializedName("tree_id")
        public long treeId;
        @SerializedName("node_id")
        public long nodeId;
        @SerializedName("parent_id")
        public long parentId;
        public String name;
        public String ext;
        @SerializedName("filetype")
        public String fileType;
        public String md5;
        public long size;
        public List<String> path;
    }
}
