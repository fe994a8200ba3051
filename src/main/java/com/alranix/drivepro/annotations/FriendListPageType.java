/*
 * Source-retained IntDef choosing among three friend-list page variants, coded 0 to 2; only lint
 * checks the values.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        FriendListPageType.LIST,
        FriendListPageType.INVITE,
        FriendListPageType.SHARE,
})
@Retention(RetentionPolicy.SOURCE)
public @interface FriendListPageType {
    int LIST = 0; // 好友列表
    int INVITE = 1; // 邀请新成员
    int SHARE = 2; // 新建协作文件
}
