/*
 * Maps a thumbnail entry: the node id and its image path, read from the path key.
 */
package com.alranix.drivepro.model.fileList;

import com.google.gson.annotations.SerializedName;

public class FileThumbnail {

    @SerializedName("node_id")
    private long nodeId;
    @SerializedName("path")
    private String iconUrl;

    /**
     * Returns an empty string when no path was parsed; the field itself stays null.
     */
    public String getIconUrl() {
        return iconUrl == null ? "" : iconUrl;
    }

    public long getNodeId() {
        return nodeId;
    }
}
