package app.callbacks;

/**
 * Reports a resolved node (team id, node id, parent id, file type, name), or a failure message.
 */
public interface NodeInfoListener {
    void onNodeInfo(long teamId, long nodeId, long parentId, String fileType, String name);

    void onFailure(String msg);
}
