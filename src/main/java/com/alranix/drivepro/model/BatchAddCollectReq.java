/*
 * Request item carrying a node id, node name and file type, set in the constructor and exposed
 * through no accessors.
 */
package com.alranix.drivepro.model;

public class BatchAddCollectReq {
    long node_id;
    String node_name;
    String filetype;

    public BatchAddCollectReq(long node_id, String node_name, String filetype) {
        this.node_id = node_id;
        this.node_name = node_name;
        this.filetype = filetype;
    }
}
