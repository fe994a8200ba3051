/*
 * One episode of a series, Serializable so it can be held inside LordeRex; getPriceText formats
 * unit_price through NumberUtils.trimTrailingZeros.
 */
package com.alranix.drivepro.model.lordeRex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.util.NumberUtils;

public class Episode implements Serializable {

    public String getPriceText() {
        return NumberUtils.trimTrailingZeros(price);
    }

    @SerializedName("episode_id")
    public long episodeId;

    public long duration = 0L;

    @SerializedName("unit_price")
    public float price;

    public String title;

    /**
     * is_unlocked arrives as an int flag, not a boolean.
     */
    @SerializedName("is_unlocked")
    public int available;

    public String url;

    public int index;
}
