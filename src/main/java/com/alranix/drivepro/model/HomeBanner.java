/*
 * Holds one banner entry read from a response; getImgUrl and getTitle turn a missing value into an
 * empty string, while getId and getUrl return the raw field.
 */
package com.alranix.drivepro.model;

import java.io.Serializable;

public class HomeBanner implements Serializable{
    public String id;
    public String address;
    public String title;
    public String link;

    public String getId() {
        return id;
    }

    /**
     * The image URL is stored in address; null becomes an empty string, so callers need no null
     * check.
     */
    public String getImgUrl() {
        if (address == null) {
            return "";
        }
        return address;
    }

    public String getTitle() {
        if (title == null) {
            return "";
        }
        return title;
    }

    public String getUrl() {
        return link;
    }
}
