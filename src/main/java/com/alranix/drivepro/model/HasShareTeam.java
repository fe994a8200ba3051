/*
 * A list of teams, each with a group name, a quqi id and an int membership flag.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HasShareTeam {
    private List<Team> list;

    /**
     * Creates and stores an empty list on first access when none was parsed, so later additions
     * persist.
     */
    public List<Team> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public static class Team {
        @SerializedName("group_name")
        public String name;
        @SerializedName("quqi_id")
        public long quqiId;
        @SerializedName("is_member")
        public int isMember;
    }
}
