/*
 * Source-retained IntDef of membership status. NONE is -1 and NORMAL is 0, so an unset int field
 * reads as an active membership rather than none.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        VipState.NONE,
        VipState.EXPIRE,
        VipState.NORMAL
})
@Retention(RetentionPolicy.SOURCE)
public @interface VipState {
    int NONE = -1; //未开通 初始状态
    int EXPIRE = 1; //已过期
    int NORMAL = 0; //开通正常 有效期内 未过期

}
