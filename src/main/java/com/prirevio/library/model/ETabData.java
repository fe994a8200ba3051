/*
 * Holds the data for one tab item. An instance comes from the static get() factory and is filled
 * through chained with-methods, each returning the same instance. enable and active default to
 * true; the other fields stay zero or null until set.
 */
package com.prirevio.library.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class ETabData {
    private int iconRid;
    private String id;
    private String name;
    private int nameRid;
    private String tipMsg;
    private int type;
    private boolean enable = true;
    private boolean active = true;

    private ETabData() {
    }

    public static ETabData get() {
        return new ETabData();
    }

    public int getIconRid() {
        return iconRid;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNameRid() {
        return nameRid;
    }

    public String getTipMsg() {
        // Falls back to the name when no tip was set, and returns null when neither was set.
        return tipMsg == null ? name : tipMsg;
    }

    public int getType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isEnable() {
        return enable;
    }

    public ETabData withActive(boolean active) {
        this.active = active;
        return this;
    }

    public ETabData withEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public ETabData withIcon(@DrawableRes int iconRid) {
        this.iconRid = iconRid;
        return this;
    }

    public ETabData withId(String id) {
        this.id = id;
        return this;
    }

    public ETabData withName(String name) {
        this.name = name;
        return this;
    }

    public ETabData withTipMsg(String msg) {
        this.tipMsg = msg;
        return this;
    }

    public ETabData withType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Overloads the String version: an int argument, such as a string resource ID, sets nameRid
     * and leaves name unchanged.
     */
    public ETabData withName(@StringRes int nameRid) {
        this.nameRid = nameRid;
        return this;
    }
}
