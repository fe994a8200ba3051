/*
 * Reports an organization's quota usage parsed from JSON: name, total and used storage, member
 * limit and count, and storage and recycle-bin counts. Each field's comment gives its meaning, and
 * its SerializedName gives the wire key.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class TeamInfo {

    @SerializedName("company_name")
    public String name;//团队名称

    @SerializedName("max_storage_size")
    public long maxStorage; //容量总大小

    @SerializedName("storage_size")
    public long storageSize;//容量已用大小

    @SerializedName("max_user_count")
    public int maxUserCount;//最大成员数量

    @SerializedName("user_count")
    public int userCount;//已使用成员数量

    @SerializedName("storage_num")
    public int storageNum;//存储数量

    @SerializedName("recycle_num")
    public int recycleNum;//回收站数量

}
