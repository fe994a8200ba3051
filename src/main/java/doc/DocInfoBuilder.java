/*
 * Collects the fields of one file-operation record through chained setters and turns them into a
 * CloudFile in build(). Every field has several setter names that all write the same field and
 * return the builder, so they can be mixed in one chain, and the last call for a field wins. The
 * action is fixed when the builder is made by any of the four static factories, which behave the
 * same. Fields never set keep Java defaults, 0 or null, and build() may be called more than once.
 */
package doc;

import cloud.CloudFile;

/**
 * Builds the CloudFile record of a file operation (100 added, 101 deleted, 102 renamed). The record
 * time is the time of build().
 */
public class DocInfoBuilder {

    /**
     * Set only in the constructor and passed as the first argument of every CloudFile this builder
     * makes.
     */
    private final int action;
    private long quqiId;
    private long nodeId;
    private long parentId;
    private String fileType;
    private String name;
    private String ext;
    private long size;
    private long updateTime;
    private String lastEditorName;
    private int childNum;

    /**
     * Private, so builders come only from create, of, ofAction or newBuilder, each of which just
     * passes the action through.
     */
    private DocInfoBuilder(int action) {
        this.action = action;
    }

    public static DocInfoBuilder create(int action) {
        return new DocInfoBuilder(action);
    }

    public static DocInfoBuilder of(int action) {
        return new DocInfoBuilder(action);
    }

    public static DocInfoBuilder ofAction(int action) {
        return new DocInfoBuilder(action);
    }

    public static DocInfoBuilder newBuilder(int action) {
        return new DocInfoBuilder(action);
    }

    public DocInfoBuilder quqiId(long quqiId) {
        this.quqiId = quqiId;
        return this;
    }

    public DocInfoBuilder setQuqiId(long quqiId) {
        return quqiId(quqiId);
    }

    public DocInfoBuilder nodeId(long nodeId) {
        this.nodeId = nodeId;
        return this;
    }

    public DocInfoBuilder setNodeId(long nodeId) {
        return nodeId(nodeId);
    }

    public DocInfoBuilder parentId(long parentId) {
        this.parentId = parentId;
        return this;
    }

    public DocInfoBuilder setParentId(long parentId) {
        return parentId(parentId);
    }

    public DocInfoBuilder fileType(String fileType) {
        this.fileType = fileType;
        return this;
    }

    public DocInfoBuilder setFileType(String fileType) {
        return fileType(fileType);
    }

    /**
     * type, setFileType and fileType all write fileType, so a chain like type("a").fileType("b")
     * builds with "b".
     */
    public DocInfoBuilder type(String fileType) {
        return fileType(fileType);
    }

    public DocInfoBuilder name(String name) {
        this.name = name;
        return this;
    }

    public DocInfoBuilder setName(String name) {
        return name(name);
    }

    public DocInfoBuilder title(String name) {
        return name(name);
    }

    public DocInfoBuilder ext(String ext) {
        this.ext = ext;
        return this;
    }

    public DocInfoBuilder setExt(String ext) {
        return ext(ext);
    }

    public DocInfoBuilder suffix(String ext) {
        return ext(ext);
    }

    public DocInfoBuilder updateTime(long updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public DocInfoBuilder setUpdateTime(long updateTime) {
        return updateTime(updateTime);
    }

    public DocInfoBuilder editTime(long updateTime) {
        return updateTime(updateTime);
    }

    public DocInfoBuilder size(long size) {
        this.size = size;
        return this;
    }

    public DocInfoBuilder setSize(long size) {
        return size(size);
    }

    public DocInfoBuilder lastEditorName(String lastEditorName) {
        this.lastEditorName = lastEditorName;
        return this;
    }

    public DocInfoBuilder setLastEditorName(String lastEditorName) {
        return lastEditorName(lastEditorName);
    }

    /**
     * setUserName, owner, deleteUserName and setLastEditorName all land in lastEditorName;
     * owner("x").deleteUserName("y") builds with "y".
     */
    public DocInfoBuilder setUserName(String lastEditorName) {
        return lastEditorName(lastEditorName);
    }

    public DocInfoBuilder owner(String lastEditorName) {
        return lastEditorName(lastEditorName);
    }

    public DocInfoBuilder deleteUserName(String lastEditorName) {
        return lastEditorName(lastEditorName);
    }

    public DocInfoBuilder childNum(int childNum) {
        this.childNum = childNum;
        return this;
    }

    public DocInfoBuilder setChildNum(int childNum) {
        return childNum(childNum);
    }

    /**
     * Callers that have no child count at hand give 0 here, in the place of childNum.
     */
    public DocInfoBuilder setStatus(int childNum) {
        return childNum(childNum);
    }

    /**
     * status and state, like setStatus, write childNum and nothing else.
     */
    public DocInfoBuilder status(int childNum) {
        return childNum(childNum);
    }

    public DocInfoBuilder state(int childNum) {
        return childNum(childNum);
    }

    /**
     * Each call makes a new CloudFile whose last argument is the current
     * System.currentTimeMillis(), so two builds with equal fields still differ in that time;
     * updateTime stays whatever was set, 0 if never set.
     */
    public CloudFile build() {
        return new CloudFile(action, quqiId, nodeId, parentId, fileType, name, ext, size,
                updateTime, lastEditorName, childNum, System.currentTimeMillis());
    }
}
