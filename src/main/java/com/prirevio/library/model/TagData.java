/*
 * Carries one tag for Gson. The JSON keys "id" and "tag" map to id and name, while the two flags
 * have no annotation and use Gson's default field-name mapping. Every setter returns the instance,
 * so calls can chain from get().
 */
package com.prirevio.library.model;

import com.google.gson.annotations.SerializedName;

public class TagData {
    @SerializedName(value = "id")
    public int id;
    private boolean isEnabled;
    @SerializedName(value = "tag")
    public String name;
    private boolean isSelected;

    private TagData() {

    }

    public static TagData get() {
        return new TagData();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Both flags default to false until set.
     */
    public TagData setEnabled(boolean enabled) {
        isEnabled = enabled;
        return this;
    }

    public TagData setId(int id) {
        this.id = id;
        return this;
    }

    public TagData setName(String name) {
        this.name = name;
        return this;
    }

    public TagData setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }
}
