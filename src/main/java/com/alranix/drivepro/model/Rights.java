/*
 * Holds one benefit entry for display: name, description, start and end times, size, flags and VIP
 * details. The name and description getters guard against null, and the time getters turn values
 * given in seconds into milliseconds.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class Rights {
    public String name;
    @SerializedName("start_time")
    public long startTime;
    @SerializedName("end_time")
    public long endTime;
    private String desc;
    public int size;
    @SerializedName("is_deleted")
    public boolean isDeleted;
    public boolean isExpired;
    public int itemType;
    public String vipName;
    public String icon;
    /**
     * 永久有效
     */
    public boolean forever;

    /**
     * vipType is stored as itemType.
     */
    public Rights(int vipType) {
        this.itemType = vipType;
    }

    /**
     * Sets only size and vipName; itemType stays 0.
     */
    public Rights(int size, String vipName) {
        this.size = size;
        this.vipName = vipName;
    }

    public Rights(String name, String desc, int vipType) {
        this.name = name;
        this.desc = desc;
        this.itemType = vipType;
    }

    public String getDesc() {
        if (desc == null) {
            return "";
        } else {
            return desc;
        }
    }

    /**
     * Values under 1000000000000 are treated as seconds and multiplied by 1000 in place, so
     * 1700000000 becomes 1700000000000. The field itself is rewritten, and 0 stays 0.
     */
    public long getEndTime() {
        if (endTime < 1000000000000L) {
            endTime *= 1000L;
        }
        return endTime;
    }

    public String getName() {
        if (name == null) {
            return "";
        } else {
            return name;
        }
    }

    /**
     * Same conversion as getEndTime, also writing the result back into startTime.
     */
    public long getStartTime() {
        if (startTime < 1000000000000L) {
            startTime *= 1000L;
        }
        return startTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Stores the value unchanged; a value in seconds is converted on the next getEndTime call.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

}
