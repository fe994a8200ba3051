/*
 * Source-retained IntDef of three per-team chat switches. The values are not in declaration order:
 * STICK is 0, PUSH is 1 and UNREAD is 2.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        TeamSwitchType.PUSH,
        TeamSwitchType.STICK,
        TeamSwitchType.UNREAD
})
@Retention(RetentionPolicy.SOURCE)
public @interface TeamSwitchType {

    /**
     * 消息推送
     */
    int PUSH = 1;
    /**
     * 置顶聊天
     */
    int STICK = 0;
    /**
     * 未读标记
     */
    int UNREAD = 2;
}
