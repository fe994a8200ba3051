/*
 * Groups team types under one parent type along with two color strings; it has no Gson annotations
 * and is filled through its setters.
 */
package com.alranix.drivepro.model.teamType;

import java.util.ArrayList;
import java.util.List;

public class TeamTypeParent {

    public int getParentType() {
        return parentType;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public List<TeamTypeRes.TeamType> getTeamTypes() {
        // Creates and stores an empty list when none exists, so items a caller adds to the
        // returned list are kept.
        if (teamTypes == null) {
            teamTypes = new ArrayList<>();
        }
        return teamTypes;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setParentType(int t) {
        parentType = t;
    }

    public void setStrokeColor(String s) {
        strokeColor = s;
    }

    public void setTextColor(String s) {
        textColor = s;
    }

    private int parentType;
    private List<TeamTypeRes.TeamType> teamTypes;
    private String strokeColor;
    private String textColor;
}
