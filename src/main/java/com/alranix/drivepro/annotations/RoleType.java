/*
 * Source-retained IntDef of team member roles. NONE at 0 is the ordinary member, so an unset int
 * field reads as an ordinary member.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        RoleType.NONE,
        RoleType.MASTER,
        RoleType.ADMIN
})
@Retention(RetentionPolicy.SOURCE)
public @interface RoleType {
    /**
     * 普通成员
     */
    int NONE = 0;
    /**
     * 创建者
     */
    int MASTER = 1;
    /**
     * 管理员
     */
    int ADMIN = 2;
}
