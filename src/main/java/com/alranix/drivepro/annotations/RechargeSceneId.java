/*
 * Source-retained IntDef of seven top-up dialog scenes coded 0 to 6 with no gaps. WALLET is 0, so
 * an unset int field picks the wallet scene. Only lint checks values against this set.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Describe 充值弹窗场景
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({
        RechargeSceneId.WALLET,
        RechargeSceneId.SUPPORT,
        RechargeSceneId.VIP_PURCHASE,
        RechargeSceneId.VIP_UPGRADE,
        RechargeSceneId.BUY_GOODS,
        RechargeSceneId.GIVE_FRIEND,
        RechargeSceneId.REDEEM_SHOR_SERIES,
})
public @interface RechargeSceneId {
    // 钱包
    int WALLET = 0;
    // 从”立即支持“进入
    int SUPPORT = 1;
    // vip 购买
    int VIP_PURCHASE = 2;
    // vip 升级
    int VIP_UPGRADE = 3;
    // VIP-点击商品
    int BUY_GOODS = 4;
    // VIP-赠送给好友
    int GIVE_FRIEND = 5;
    // 短剧-余额不足去充值弹窗-余额不足
    int REDEEM_SHOR_SERIES = 6;

}
