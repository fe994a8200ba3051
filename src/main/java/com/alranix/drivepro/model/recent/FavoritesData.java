/*
 * Wraps the favorites list, which Gson reads from the JSON key items.
 */
package com.alranix.drivepro.model.recent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavoritesData {

    @SerializedName("items")
    public List<Recent> favorite;
}
