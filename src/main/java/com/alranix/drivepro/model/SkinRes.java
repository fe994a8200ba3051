/*
 * Plain value for a skin choice built from an id, name and icon resource id; getId returns ""
 * instead of null.
 */
package com.alranix.drivepro.model;

public class SkinRes {

    private String id;

    private String name;
    private int iconRID;
    private String url;

    public SkinRes(String id, String name, int iconRId) {
        this.id = id;
        this.name = name;
        this.iconRID = iconRId;
    }

    public int getIconRID() {
        return iconRID;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name;
    }

}
