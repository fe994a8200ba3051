/*
 * One chapter of a comic or novel, whose id is read from comic_chapter_id or novel_chapter_id.
 */
package com.alranix.drivepro.model.novel;

import com.google.gson.annotations.SerializedName;

public class Chapter {

    public Chapter(long id, String title) {
        this.id = id;
        this.title = title;
    }

    @SerializedName(alternate = {"novel_chapter_id"}, value = "comic_chapter_id")
    public long id;

    /**
     * is_unlocked comes as an int flag rather than a boolean.
     */
    @SerializedName("is_unlocked")
    public int available;

    public long duration;

    public String title;

    @SerializedName("unit_price")
    public float price;

    public String url;
}
