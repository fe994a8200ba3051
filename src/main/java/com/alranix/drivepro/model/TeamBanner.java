package com.alranix.drivepro.model;

import java.io.Serializable;

/**
 * A banner the team owns and can set as its cover: its id (passed to setTeamBanner) and image URL.
 */
public class TeamBanner implements Serializable {
    public String id;
    public String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
