/*
 * Holds one cached operation record in final fields set once by the constructor, so an instance
 * never changes after it is built. Its getters only return fields, and several return the same
 * field under different names.
 */
package cloud;

/**
 * A file operation kept in the local cache until the server's list shows it: the action (100 added,
 * 101 deleted, 102 renamed), the node it applies to and the time the record was made. Built by
 * DocInfoBuilder.
 */
public class CloudFile {

    private final int action;
    private final long quqiId;
    private final long nodeId;
    private final long parentId;
    private final String fileType;
    private final String name;
    private final String ext;
    private final long size;
    private final long updateTime;
    private final String lastEditorName;
    private final int childNum;
    private final long recordTime;

    public CloudFile(int action, long quqiId, long nodeId, long parentId, String fileType,
                     String name, String ext, long size, long updateTime, String lastEditorName,
                     int childNum, long recordTime) {
        this.action = action;
        this.quqiId = quqiId;
        this.nodeId = nodeId;
        this.parentId = parentId;
        this.fileType = fileType;
        this.name = name;
        this.ext = ext;
        this.size = size;
        this.updateTime = updateTime;
        this.lastEditorName = lastEditorName;
        this.childNum = childNum;
        this.recordTime = recordTime;
    }

    public int getAction() {
        return action;
    }

    /**
     * getOperation, getOperationType and getStatus return the same code as getAction, so callers
     * reading any of them see one value.
     */
    public int getOperation() {
        return action;
    }

    public int getOperationType() {
        return action;
    }

    public int getStatus() {
        return action;
    }

    public long getQuqiId() {
        return quqiId;
    }

    public long getNodeId() {
        return nodeId;
    }

    public long getParentId() {
        return parentId;
    }

    public String getFileType() {
        return fileType;
    }

    public String getName() {
        return name;
    }

    public String getExt() {
        return ext;
    }

    public long getSize() {
        return size;
    }

    /**
     * updateTime is returned as the constructor received it and is separate from the record's own
     * time in recordTime.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public String getLastEditorName() {
        return lastEditorName;
    }

    public int getChildNum() {
        return childNum;
    }

    /**
     * The time the record was made, in milliseconds.
     */
    public long getRecordTime() {
        return recordTime;
    }

    /**
     * getCreateTime, getTime and getTimestamp all return recordTime, never updateTime.
     */
    public long getCreateTime() {
        return recordTime;
    }

    public long getTime() {
        return recordTime;
    }

    public long getTimestamp() {
        return recordTime;
    }
}
