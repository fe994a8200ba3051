/*
 * Source-retained IntDef of three team kinds coded 0, 2 and 21. Every code between them, including
 * 1, is outside the set.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        TeamType.NORMAL,
        TeamType.SUPER,
        TeamType.PERSONAL
})
@Retention(RetentionPolicy.SOURCE)
public @interface TeamType {

    int NORMAL = 0; //普通团队
    int PERSONAL = 2; //个人团队
    int SUPER = 21; //超级团队
}
