/*
 * Init response holding one NodeInfo; the short keys nid, qid and tid map to nodeId, quqiId and
 * treeId as longs, while node_type arrives as a string.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiInitDataRes implements Serializable {

    @SerializedName("nodeinfo")
    public NodeInfo nodeInfo;

    public class NodeInfo {

        @SerializedName("node_name")
        public String name;
        @SerializedName("nid")
        public long nodeId;
        @SerializedName("qid")
        public long quqiId;
        @SerializedName("tid")
        public long treeId;
        @SerializedName("node_type")
        public String type;
    }
}
