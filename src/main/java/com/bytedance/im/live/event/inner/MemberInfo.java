/*
 * Gson maps the snake_case keys of a member entry onto these fields. role and blocked stay raw
 * ints with no enum mapping. A missing number reads as 0, and a missing alias, avatar or marks
 * list as null.
 */
package com.bytedance.im.live.event.inner;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A member as a live group event carries it.
 */
public class MemberInfo {
    @SerializedName("user_id")
    private long userId;

    @SerializedName("alias")
    private String alias;

    @SerializedName("avatar_url")
    private String avatarUrl;

    @SerializedName("role")
    private int role;

    @SerializedName("blocked")
    private int blocked;

    @SerializedName("block_time")
    private long blockTime;

    /**
     * Null, not empty, when the entry has no marks key.
     */
    @SerializedName("marks")
    private List<String> marks;

    public long getUserId() {
        return userId;
    }

    public String getAlias() {
        return alias;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getRole() {
        return role;
    }

    public int getBlocked() {
        return blocked;
    }

    public long getBlockTime() {
        return blockTime;
    }

    public List<String> getMarks() {
        return marks;
    }


}
