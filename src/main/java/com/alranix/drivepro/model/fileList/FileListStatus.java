/*
 * Carries per-node status from a list response: for each node its id, update count and child
 * count, read by Gson and editable through the setters.
 */
package com.alranix.drivepro.model.fileList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FileListStatus {

    @SerializedName("list")
    private List<State> stateList;

    /**
     * Returns null when the list key is absent.
     */
    public List<State> getStateList() {
        return stateList;
    }

    /**
     * Status for one node; the update count here comes from the update_cnt key, the same key
     * FileData reads into updateCount.
     */
    public static class State {
        @SerializedName("node_id")
        private long nodeId;
        @SerializedName("update_cnt")
        private int updateCount;
        /**
         * The JSON key is children_num, unlike child_doc_num in FileData.
         */
        @SerializedName("children_num")
        private int childNum;

        public int getChildNum() {
            return childNum;
        }

        public long getNodeId() {
            return nodeId;
        }

        public int getUpdateCount() {
            return updateCount;
        }

        public void setChildNum(int childNum) {
            this.childNum = childNum;
        }

        public void setNodeId(long nodeId) {
            this.nodeId = nodeId;
        }

        public void setUpdateCount(int updateCount) {
            this.updateCount = updateCount;
        }
    }
}
