/*
 * Holds one visit record: who accessed (nickname, passport id, avatar), when, and a display text.
 * Gson fills the snake_case keys; timeMsg comes only from its own key or the setter. The string
 * getters turn null into an empty string and store it, so after a get the field is no longer null.
 */
package com.alranix.drivepro.model.footprint;

import com.google.gson.annotations.SerializedName;

public class Footprint {

    private String nickname;

    @SerializedName("passport_id")
    private long passportId;

    @SerializedName("avatar_url")
    private String avatarUrl;

    @SerializedName("access_time")
    private long accessTime;

    /**
     * No annotation, so Gson reads this only from a key named timeMsg; otherwise it is set through
     * setTimeMsg.
     */
    private String timeMsg;

    /**
     * No-arg constructor that Gson uses; all fields start at their defaults.
     */
    public Footprint() {
    }

    public long getAccessTime() {
        return accessTime;
    }

    public String getAvatarUrl() {
        // Stores the empty string, so a later read returns the same value without checking again.
        if (avatarUrl == null) {
            avatarUrl = "";
        }
        return avatarUrl;
    }

    public String getNickname() {
        if (nickname == null) {
            nickname = "";
        }
        return nickname;
    }

    public long getPassportId() {
        return passportId;
    }

    public String getTimeMsg() {
        if (timeMsg == null) {
            timeMsg = "";
        }
        return timeMsg;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassportId(long passportId) {
        this.passportId = passportId;
    }

    public void setTimeMsg(String timeMsg) {
        this.timeMsg = timeMsg;
    }

    /**
     * Sets only the avatar; nickname and timeMsg stay null until their getters replace them, and
     * both numbers stay 0.
     */
    public Footprint(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Leaves passportId at 0 and timeMsg null.
     */
    public Footprint(String nickName, String avatarUrl, long accessTime) {
        super();
        this.nickname = nickName;
        this.avatarUrl = avatarUrl;
        this.accessTime = accessTime;
    }
}
