/*
 * Source-retained IntDef of five membership tiers, from NONE at 0 through STAR at 4. Unlike
 * VipState, an unset int field here reads as NONE.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        VipType.NONE,
        VipType.OLD,
        VipType.NORMAL,
        VipType.SUPER,
        VipType.STAR
})
@Retention(RetentionPolicy.SOURCE)
public @interface VipType {
    int NONE = 0; //未开通 初始状态
    int OLD = 1; //老会员
    int NORMAL = 2; //普通会员
    int SUPER = 3; //超级会员
    int STAR = 4; //星享会员
}
