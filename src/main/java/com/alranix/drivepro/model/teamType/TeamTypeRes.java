/*
 * Gson target for the groupTypes list of team types; TeamType entries can also be built directly.
 */
package com.alranix.drivepro.model.teamType;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamTypeRes {

    public static class TeamType {

        public int id;
        public String name;
        public int itemType;
        /**
         * configuration, colorUnSelect and color have no SerializedName and match keys by their
         * field names.
         */
        public String configuration;

        public String colorUnSelect;

        public String color;

        public boolean isSelected;

        /**
         * Entries built here get itemType 101 and visible 1; parentType stays 0 and colorUnSelect
         * stays null.
         */
        public TeamType(int id, String name, String c) {
            this.id = id;
            this.name = name;
            itemType = 101;
            color = c;
            visible = 1;
        }

        @SerializedName("parent_type")
        public int parentType;

        @SerializedName("client_visible")
        public int visible;
    }

    public static class TeamTypeConfig {
        public String color;
    }

    @SerializedName("groupTypes")
    public List<TeamType> teamTypes;
}
