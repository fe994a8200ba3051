/*
 * Records a node by quqi_id, node_id, tree_id and name; note the constructor takes quqi_id before
 * node_id, unlike the field order.
 */
package com.alranix.drivepro.model;

public class PreviousNode {
    public long node_id;
    public long quqi_id;
    public long tree_id;
    public String node_name;

    public PreviousNode(long quqi_id, long node_id, long tree_id, String node_name) {
        this.quqi_id = quqi_id;
        this.node_id = node_id;
        this.tree_id = tree_id;
        this.node_name = node_name;
    }
}
