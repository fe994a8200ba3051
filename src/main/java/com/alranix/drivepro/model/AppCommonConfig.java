/*
 * Groups several feature switches, each a Config with an enable flag and a string value. Fields
 * are filled from keys such as gtheme, tip4im, theatre and directlylogin, while square and player
 * use their own names.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

/**
 * App 公用配置
 */
public class AppCommonConfig {

    @SerializedName("gtheme")
    public Config grayTheme;

    @SerializedName("tip4im")
    public Config chatTip;

    public Config square;

    @SerializedName("theatre")
    public Config shorSeries;

    public Config player;

    @SerializedName("directlylogin")
    public Config quickLogin;

    public static class Config {
        public boolean enable;
        public String value;
    }

}
