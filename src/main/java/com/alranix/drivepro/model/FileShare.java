/*
 * One share record, parsed from either of two payload shapes through Gson alternate keys, such as
 * share_id or dynamic_id and node_name or file_name. The name, share-code and extension getters
 * turn null into strings callers can use directly. status drives both the label text and the isBan
 * and isExpire checks. itemType and isChecked have no key annotation and are set in code.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class FileShare {
    @SerializedName(value = "share_id", alternate = "dynamic_id")
    public String dataId;
    @SerializedName("quqi_id")
    public long quqiId;
    @SerializedName("share_code")
    public String shareCode;
    @SerializedName(value = "node_name", alternate = "file_name")
    public String name;
    /**
     * Stays 0 for objects made by the no-arg constructor. The name-only constructor sets it to
     * 6660.
     */
    private int itemType;
    @SerializedName(value = "node_type", alternate = "file_type")
    public String fileType;
    public String ext;
    public int status;
    @SerializedName("extract_code")
    public String encryptCode;
    @SerializedName("share_url")
    public String link;
    @SerializedName(value = "add_time", alternate = "create_time")
    public long addTime;
    @SerializedName(value = "expire_time", alternate = "expired_time")
    public long expireTime;
    public int type;

    private boolean isChecked;

    public long getAddTime() {
        return addTime;
    }

    public String getEncryptCode() {
        return encryptCode;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Returns "" for a null or empty ext, otherwise "." plus ext. For example, "jpg" gives ".jpg".
     */
    public String getExt() {
        if (ext == null || ext.length() == 0) {
            return "";
        }

        return "." + ext;
    }

    public String getFileType() {
        return fileType;
    }

    public int getItemType() {
        return itemType;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public long getQuqiId() {
        return quqiId;
    }

    public String getShareCode() {
        return shareCode == null ? "" : shareCode;
    }

    public int getStatus() {
        return status;
    }

    public FileShare() {
    }

    public FileShare(String name) {
        this.name = name;
        this.itemType = 6660;
    }

    /**
     * Status 0 yields "永久" when expireTime is -1, otherwise the number of days left. Status 2 and
     * 4 map to the expired and banned texts. Any other status falls back to "永久".
     */
    public String getStatusStr() {
        switch (status) {
            case 0:
                if (getExpireTime() == -1) {
                    return "永久";
                }

                // expireTime is scaled by 1000 before the current millis are subtracted, so it is
                // taken as seconds. For example, 2.4 days left floors to 2.
                int day = (int) Math.floor((getExpireTime() * 1000 - System.currentTimeMillis()) / (float) (1000 * 60 * 60 * 24));
                // Under a full day, or a time already past, clamps to 1, so the label never shows
                // 0 or negative days.
                day = day > 0 ? day : 1;
                return day + "天内有效";
            case 2:
                return "分享已过期";
            case 4:
                return "被封禁";

            default:
                return "永久";

        }
    }

    /**
     * A null or empty extract code counts as not encrypted.
     */
    public boolean isEncrypted() {
        return encryptCode != null && encryptCode.length() > 0;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isBan() {
        return status == 4;
    }

    public boolean isExpire() {
        return status == 2;
    }

}
