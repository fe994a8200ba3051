/*
 * Wraps recent entries, read from the key browses or, as an alternate, items.
 */
package com.alranix.drivepro.model.recent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecentData {

    @SerializedName(alternate = {"items"}, value = "browses")
    public List<Recent> recents;
}
