package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

/**
 * One shelf of the market, as the shelf list returns it. The market page shows a tab for shelf 0
 * only when it is marked to show and has a name.
 */
public class MarketType {
    @SerializedName("shelf_id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("is_show")
    private boolean show;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isShow() {
        return show;
    }
}
