package com.bytedance.im.user.api;

import com.bytedance.im.user.api.model.BIMBlackListFriendInfo;
import com.bytedance.im.user.api.model.BIMFriendApplyInfo;
import com.bytedance.im.user.api.model.BIMFriendInfo;

/**
 * Told of changes to the friends, friend applications and black list of the current user.
 */
public interface BIMFriendListener {
    void onFriendApply(BIMFriendApplyInfo applyInfo);

    void onFriendAdd(BIMFriendInfo friendInfo);

    void onFriendDelete(long uid);

    void onBlackListAdd(BIMBlackListFriendInfo info);

    void onBlackListDelete(long uid);
}
