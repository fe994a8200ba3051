/*
 * Holds a page of application records with its offset, has_more flag and total. getList creates
 * and keeps an empty list when none was parsed, so it never returns null.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TeamApplyRes {
    @SerializedName("offset_id")
    public String offsetId;
    @SerializedName("has_more")
    public int hasMore;

    public int total;
    public List<TeamApply> list;


    public List<TeamApply> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

}
