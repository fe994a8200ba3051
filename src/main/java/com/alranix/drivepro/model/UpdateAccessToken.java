/*
 * Bundles a quqi id, node id, group id and token, all set by the single constructor; the fields
 * are public and can be reassigned later.
 */
package com.alranix.drivepro.model;

public class UpdateAccessToken {
    public long quqiId;
    public long nodeId;
    public String groupId;
    public String token;

    public UpdateAccessToken(long quqiId, long nodeId, String groupId, String token) {
        this.quqiId = quqiId;
        this.nodeId = nodeId;
        this.groupId = groupId;
        this.token = token;
    }
}
