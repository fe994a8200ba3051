/*
 * Immutable view over up to three sources about one user. Each derived getter checks its source
 * for null and falls back instead of throwing, so any of the three parts may be absent.
 */
package com.bytedance.im.user.api.model;

import java.util.Map;

/**
 * Everything known about one user: the profile, the friend relation (null when not a friend) and
 * the black list entry (null when not on the list).
 */
public class BIMUserFullInfo {
    private final BIMUserProfile userProfile;
    private final BIMFriendInfo friendInfo;
    private final BIMBlackListFriendInfo blackListInfo;

    public BIMUserFullInfo(BIMUserProfile userProfile, BIMFriendInfo friendInfo, BIMBlackListFriendInfo blackListInfo) {
        this.userProfile = userProfile;
        this.friendInfo = friendInfo;
        this.blackListInfo = blackListInfo;
    }

    public BIMUserProfile getUserProfile() {
        return userProfile;
    }

    public BIMFriendInfo getFriendInfo() {
        return friendInfo;
    }

    public BIMBlackListFriendInfo getBlackListInfo() {
        return blackListInfo;
    }

    public long getUid() {
        // Prefers the profile's uid, then the friend entry's, and returns 0 when both are null;
        // the black list entry is never consulted.
        return userProfile != null ? userProfile.getUid() : friendInfo != null ? friendInfo.getUid() : 0;
    }

    public boolean isFriend() {
        return friendInfo != null;
    }

    public boolean isInBlackList() {
        return blackListInfo != null;
    }

    /**
     * Alias comes only from the friend entry, while nickname, portrait and ext come only from the
     * profile; each returns null when its source is missing.
     */
    public String getAlias() {
        return friendInfo == null ? null : friendInfo.getAlias();
    }

    public String getNickName() {
        return userProfile == null ? null : userProfile.getNickName();
    }

    public String getPortraitUrl() {
        return userProfile == null ? null : userProfile.getPortraitUrl();
    }

    public Map<String, String> getExt() {
        return userProfile == null ? null : userProfile.getExt();
    }
}
