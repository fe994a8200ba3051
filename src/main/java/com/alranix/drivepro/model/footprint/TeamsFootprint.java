/*
 * Groups footprint lists by team: the footprints array holds ItemData entries, each pairing a
 * quqi_id with its Footprint list.
 */
package com.alranix.drivepro.model.footprint;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamsFootprint {

    @SerializedName("footprints")
    private List<ItemData> itemDatas;

    public List<ItemData> getItemDatas() {
        return itemDatas;
    }

    /**
     * One team's records; the same keys as TeamFootprint plus quqi_id.
     */
    public static class ItemData {

        @SerializedName("quqi_id")
        private long quqiId;

        @SerializedName("footprint")
        private List<Footprint> footprints;

        /**
         * Stores the given list itself, so later changes to it show through getFootprints.
         */
        public ItemData(long quqiId, List<Footprint> footprints) {
            this.quqiId = quqiId;
            this.footprints = footprints;
        }

        public List<Footprint> getFootprints() {
            return footprints;
        }

        public long getQuqiId() {
            return quqiId;
        }
    }
}
