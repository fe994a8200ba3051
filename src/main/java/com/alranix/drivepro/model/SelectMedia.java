/*
 * Describes one media item chosen for preview by its ids, title, extension, size, update count and
 * token, with getters and setters over private fields. The three constructors fill different
 * subsets: the first sets title, ids and token, the second sets ids, title, extension, size and
 * update count, and the third sets only ids and title, so unset fields keep Java defaults (null or
 * 0). saveData turns a whole list into JSON and hands it to the preview cache under one fixed key.
 */
package com.alranix.drivepro.model;

import com.prirevio.filepicker.util.GsonHelper;

import java.util.List;

import app.env.PreviewDataCache;

public class SelectMedia {
    private String title;
    private long quqiId;
    private long nodeId;
    private String ext;
    private long size;
    private int updateCount;
    private String token;

    public SelectMedia(String title, long quqiId, long nodeId, String token) {
        this.title = title;
        this.quqiId = quqiId;
        this.nodeId = nodeId;
        this.token = token;
    }

    public SelectMedia(long quqiId, long nodeId, String title, String ext, long size, int updateCount) {
        this.quqiId = quqiId;
        this.nodeId = nodeId;
        this.title = title;
        this.ext = ext;
        this.size = size;
        this.updateCount = updateCount;
    }

    public SelectMedia(long quqiId, long nodeId, String title) {
        this.quqiId = quqiId;
        this.nodeId = nodeId;
        this.title = title;
    }

    /**
     * Returns the constant 1 for every instance; no field is read.
     */
    public long getTreeId() {
        return 1;
    }

    public String getExt() {
        return ext;
    }

    /**
     * "mp4" gives ".mp4"; null or an empty extension gives "".
     */
    public String getOptExt() {
        return (ext == null || ext.length() == 0) ? "" : "." + ext;
    }

    public long getNodeId() {
        return nodeId;
    }

    public long getQuqiId() {
        return quqiId;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public void setQuqiId(long quqiId) {
        this.quqiId = quqiId;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    /**
     * Serializes the list with the shared Gson instance and passes the JSON to PreviewDataCache
     * under the fixed key "open_picture_files_KEY"; code reading it back must use the same key and
     * parse a SelectMedia list.
     */
    public static void saveData(List<SelectMedia> openPictureFileList) {
        PreviewDataCache.getInstance().saveData("open_picture_files_KEY", GsonHelper.getInstance().getGson().toJson(openPictureFileList));
    }

}
