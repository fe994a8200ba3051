/*
 * One entry in the recent or favorites lists, filled by Gson from either payload's key names
 * through alternates, plus client-side state such as selection, version and media flags.
 */
package com.alranix.drivepro.model.recent;

import com.google.gson.annotations.SerializedName;

public class Recent {

    public String date;
    public int itemType;
    public boolean isSelected;

    public long addTime;
    public int iconDefault;

    public String iconUrl;

    public String teamIcon;

    public String getTeamName() {
        // A null or empty team name is shown as a dash.
        if (teamName == null || teamName.length() == 0) {
            return "-";
        }
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int version = 1;
    public boolean isVideo = false;
    public boolean isImg = false;

    /**
     * Builds a row carrying only a type and a date; the data fields keep their defaults.
     */
    public Recent(int type, String date) {
        itemType = type;
        this.date = date;
    }

    /**
     * Builds a data row with itemType 0 for the given quqiId and nodeId.
     */
    public Recent(long quqiId, long nodeId, String name) {
        itemType = 0;
        this.quqiId = quqiId;
        this.nodeId = nodeId;
        this.name = name;
    }

    @SerializedName(alternate = {"history_id"}, value = "item_id")
    public String id;
    @SerializedName("item_name")
    public String name;
    @SerializedName(alternate = {"doc_tid"}, value = "tree_id")
    public long treeId;
    @SerializedName("item_type")
    public String fileType;
    @SerializedName(alternate = {"doc_nid"}, value = "node_id")
    public long nodeId;
    @SerializedName("quqi_id")
    public long quqiId;
    /**
     * Both browse_time and add_time land here, so the two lists share one timestamp field.
     */
    @SerializedName(alternate = {"add_time"}, value = "browse_time")
    public long browseTime;

    /**
     * teamName has no SerializedName, so Gson fills it from a key named teamName; read it through
     * getTeamName to get the dash fallback.
     */
    private String teamName;
}
