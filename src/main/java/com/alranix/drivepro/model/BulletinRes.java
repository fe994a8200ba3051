/*
 * Announcement response split into block and other announcement lists, plus an update timestamp.
 * Fields are private and read through getters, and a list getter returns null when its key was
 * absent from the JSON.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BulletinRes {

    /**
     * 公告更新的时间戳
     */
    @SerializedName("update_time")
    private long updateTime;
    @SerializedName("block_announcements")
    private List<Bulletin> blockBulletins;
    @SerializedName("other_announcements")
    private List<Bulletin> normalBulletins;

    public List<Bulletin> getBlockBulletins() {
        return blockBulletins;
    }

    public List<Bulletin> getNormalBulletins() {
        return normalBulletins;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
