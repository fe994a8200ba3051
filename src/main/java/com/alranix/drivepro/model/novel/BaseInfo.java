/*
 * Header of a comic or novel; the alternate key names let Gson fill id from comic_id or novel_id,
 * so one class serves both payloads.
 */
package com.alranix.drivepro.model.novel;

import com.google.gson.annotations.SerializedName;

public class BaseInfo {

    /**
     * Sets title, cover and chapterCount only; id, type and price stay 0.
     */
    public BaseInfo(String name, String coverUrl, int num) {
        title = name;
        cover = coverUrl;
        chapterCount = num;
    }

    @SerializedName(alternate = {"novel_id"}, value = "comic_id")
    public long id;

    public int type;

    @SerializedName("ext")
    public String suffix;

    public String title;

    public String intro;

    public String cover;

    @SerializedName("num")
    public int chapterCount;

    @SerializedName("bundle_price")
    public float price;
}
