/*
 * Wraps the footprint array of one team's Footprint records; the getter returns null when the key
 * is absent.
 */
package com.alranix.drivepro.model.footprint;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamFootprint {

    @SerializedName("footprint")
    private List<Footprint> footprints;

    public List<Footprint> getFootprints() {
        return footprints;
    }
}
