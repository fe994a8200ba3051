/*
 * Source-retained IntDef of actions that open the app from outside, coded 1, 2, 3, 5, 7 and 8.
 * Codes 4 and 6 are absent, and lint rejects them where this annotation applies.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 系统入口类型
 */
@IntDef({
        MainActionType.NOTIFICATION_OF_APP,
        MainActionType.SAVE_FILE_FROM_OTHER_APP,
        MainActionType.NOTIFICATION_OF_TRANSFER,
        MainActionType.OPEN_TARGET_TAB_OF_ROOT_PAGE,
        MainActionType.NOTIFICATION_OF_FRIEND,
        MainActionType.NOTIFICATION_OF_DEVICE
})
@Retention(RetentionPolicy.SOURCE)
public @interface MainActionType {

    int NOTIFICATION_OF_APP = 1; //APP消息
    int SAVE_FILE_FROM_OTHER_APP = 2; //其他App保存文件到本App
    int NOTIFICATION_OF_TRANSFER = 3; //传输消息
    // Code 5 follows 3 directly in the set, since no constant holds 4.
    int OPEN_TARGET_TAB_OF_ROOT_PAGE = 5; //打开根页面指定Tab
    int NOTIFICATION_OF_FRIEND = 7; // 打开好友列表
    int NOTIFICATION_OF_DEVICE = 8; // 打开设备列表
}
