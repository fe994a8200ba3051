/*
 * Ad configuration made of a display period plus a list of ads, each with an id, title, image
 * address, link and display time.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdConfig {

    @SerializedName("display_period")
    public int displayPeriod;
    public List<AD> ads;


    public static class AD {
        public int id;
        public String title;
        /**
         * The JSON key is address, and its value is read into picUrl.
         */
        @SerializedName("address")
        public String picUrl;
        public String link;
        @SerializedName("display_time")
        public int duration;
    }



}
