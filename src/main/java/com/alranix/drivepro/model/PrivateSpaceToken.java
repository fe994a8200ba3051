/*
 * Pairs an access token with the root node id of a private space. Both values come from JSON or
 * from the two-argument constructor, and they have getters but no setters.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrivateSpaceToken implements Serializable{
    private String token;
    @SerializedName("root_node_id")
    private long rootNodeId;

    /**
     * Leaves token null and rootNodeId 0 until Gson fills them.
     */
    public PrivateSpaceToken() {
    }

    public PrivateSpaceToken(String token, long rootNodeId) {
        this.token = token;
        this.rootNodeId = rootNodeId;
    }

    public long getRootNodeId() {
        return rootNodeId;
    }

    public String getToken() {
        return token;
    }
}
