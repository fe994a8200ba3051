/*
 * Source-retained IntDef of five order kinds coded 0 to 4. VIP is 0, so an unset int field reads
 * as that order kind rather than none.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Describe 开通会员的类型
 */
@IntDef({
        OrderType.VIP,
        OrderType.ACCOUNT,
        OrderType.PERSONAL_TEAM,
        OrderType.TEAM,
        OrderType.BISCUIT
})
@Retention(RetentionPolicy.SOURCE)
public @interface OrderType {
    int VIP = 0; //开通个人空间
    int ACCOUNT = 1; //充值账户余额
    int PERSONAL_TEAM = 2; //开通个人空间团队空间
    int TEAM = 3; //开通团队空间
    int BISCUIT = 4; //充值泡泡糖
}
