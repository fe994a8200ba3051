/*
 * Top-level payload pairing a header, read from key comic or novel, with its chapter list.
 */
package com.alranix.drivepro.model.novel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NovelInfo {

    @SerializedName(alternate = {"novel"}, value = "comic")
    public BaseInfo baseInfo;

    @SerializedName("chapters")
    public List<Chapter> chapterList;
}
