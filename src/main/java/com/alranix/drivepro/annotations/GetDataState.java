/*
 * Source-retained IntDef for a load lifecycle: BEFORE (-1) comes ahead of GETTING (0), which ends
 * in SUCCESS (1) or FAILED (2).
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        GetDataState.BEFORE,
        GetDataState.GETTING,
        GetDataState.SUCCESS,
        GetDataState.FAILED,
})
@Retention(RetentionPolicy.SOURCE)
public @interface GetDataState {
    // 获取前
    int BEFORE = -1;
    // 获取中
    int GETTING = 0;
    // 获取成功
    int SUCCESS = 1;
    // 获取失败
    int FAILED = 2;
}
