/*
 * Source-retained IntDef of five page kinds coded 1 to 5. Its team codes differ from TeamType,
 * where a normal team is 0 and a super team is 21.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        PageType.NORMAL_TEAM,
        PageType.SUPER_TEAM,
        PageType.PERSONAL,
        PageType.PRIVATE,
        PageType.ENCRYPTED
})
@Retention(RetentionPolicy.SOURCE)
public @interface PageType {
    /**
     * 普通协作
     */
    int NORMAL_TEAM = 1;
    /**
     * 超级协作
     */
    int SUPER_TEAM = 2;
    /**
     * 个人网盘
     */
    int PERSONAL = 3;
    /**
     * 隐藏空间
     */
    int PRIVATE = 4;
    /**
     * 保险箱
     */
    int ENCRYPTED = 5;
}
