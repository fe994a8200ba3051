package com.alranix.drivepro.model.lordeRex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.util.NumberUtils;

/**
 * LordeRex holds this and is Serializable, so this class must be too, or serializing it throws
 * NotSerializableException.
 */
public class BaseInfo  implements Serializable {

    public String getPriceText() {
        return NumberUtils.trimTrailingZeros(price);
    }

    public boolean isAutoGetUrl = false;
    /**
     * isAutoGetUrl and errorMsg have no annotation and fill only from keys spelled exactly so.
     */
    public String errorMsg;

    @SerializedName("drama_id")
    public long seriesId;
    @SerializedName("title")
    public String name;
    public String cover;
    @SerializedName("intro")
    public String desc;

    @SerializedName("short_intro")
    public String shortDesc;

    @SerializedName("num")
    public int episodeCount;

    @SerializedName("bundle_price")
    public float price;

    public String tags;

    public int layout;
}
