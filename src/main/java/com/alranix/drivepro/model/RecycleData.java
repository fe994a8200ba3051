/*
 * One row of a recycle-bin list, in two kinds told apart by itemType: a file or folder row with
 * itemType 0, or a date header with itemType 100 that carries only date.
 */
package com.alranix.drivepro.model;

public class RecycleData {
    public String name;
    public long quqiId;
    public long nodeId;
    public long treeId;
    public long parentId;
    public boolean isDir;
    public long size;
    public long deleteTime;
    public String fileType;
    public String deleteUserName;
    public long editTime;
    public int childNum;
    public String date;
    public int itemType;
    public int iconDefault;
    public boolean isChecked;

    /**
     * File row: stores the twelve values as given and sets itemType to 0; date stays null and
     * isChecked stays false.
     */
    public RecycleData(String name, long quqiId, long nodeId, long treeId, long parentId,
                       boolean isDir, long size, long deleteTime, String fileType,
                       String deleteUserName, long editTime, int childNum) {
        this.name = name;
        this.quqiId = quqiId;
        this.nodeId = nodeId;
        this.treeId = treeId;
        this.parentId = parentId;
        this.isDir = isDir;
        this.size = size;
        this.deleteTime = deleteTime;
        this.fileType = fileType;
        this.deleteUserName = deleteUserName;
        this.editTime = editTime;
        this.childNum = childNum;
        this.itemType = 0;
    }

    /**
     * Header row: only date is set, and itemType is 100; ids, sizes and flags keep their zero
     * defaults.
     */
    public RecycleData(String date) {
        this.date = date;
        this.itemType = 100;
    }
}
