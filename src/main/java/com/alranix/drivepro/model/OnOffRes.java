package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

/**
 * Maps display switches: on_off as a string, and ext_display, thumb_file_name_display and
 * list_name_line_feed as ints into showSuffix, showVideoName and nameLines.
 */
public class OnOffRes {

    @SerializedName("on_off")
    public String onOff;
    @SerializedName("ext_display")
    public int showSuffix;
    @SerializedName("thumb_file_name_display")
    public int showVideoName;
    @SerializedName("list_name_line_feed")
    public int nameLines;
}
