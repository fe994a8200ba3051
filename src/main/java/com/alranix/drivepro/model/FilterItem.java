/*
 * A selectable filter option with an id, a name and a selected flag.
 */
package com.alranix.drivepro.model;

public class FilterItem {
    public String itemId;
    public String itemName;
    public boolean isSelected;

    public FilterItem() {
    }

    /**
     * Always builds the "all" entry, selected, whatever name is passed.
     */
    public FilterItem(String itemName) {
        this.itemId = "all";
        this.itemName = itemName;
        this.isSelected = true;
    }

    public FilterItem(String itemId, String itemName, boolean isSelected) {
        super();
        this.itemId = itemId;
        this.itemName = itemName;
        this.isSelected = isSelected;
    }

    /**
     * isSelected stays false in this form.
     */
    public FilterItem(String itemId, String itemName) {
        super();
        this.itemId = itemId;
        this.itemName = itemName;
    }

}
