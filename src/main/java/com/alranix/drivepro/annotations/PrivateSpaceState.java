/*
 * Source-retained IntDef of hidden space states coded 0 to 2. Zero marks absence, so an unset int
 * field reads as CLOSED.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Describe 隐藏空间状态
 */
@IntDef({
        PrivateSpaceState.CLOSED,
        PrivateSpaceState.OPEN,
        PrivateSpaceState.INVALID,
})
@Retention(RetentionPolicy.SOURCE)
public @interface PrivateSpaceState {

    int CLOSED = 0; //隐藏不存在
    int OPEN = 1; //隐藏空间已开启
    int INVALID = 2; //隐藏空间已失效
}
