/*
 * Source-retained IntDef of a three-way trial flag. Zero means not yet known, so an unset int
 * field reads as UNKNOWN rather than NO.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Describe 是否需要vip 试用
 */
@IntDef({
        NeedVipTrial.UNKNOWN,
        NeedVipTrial.NO,
        NeedVipTrial.YES,
})
@Retention(RetentionPolicy.SOURCE)
public @interface NeedVipTrial {

    int UNKNOWN = 0; //未知
    int NO = 1; //不需要试用
    int YES = 2; //需要试用
}
