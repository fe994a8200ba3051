/*
 * Source-retained IntDef of vault states. The codes skip 1, so the set is 0, 2, 3 and 4, and lint
 * rejects a literal 1.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Describe 保险箱状态
 */
@IntDef({
        EncryptedSpaceState.CLOSED,
        EncryptedSpaceState.PASSWORD,
        EncryptedSpaceState.FREE,
        EncryptedSpaceState.CHARGE
})
@Retention(RetentionPolicy.SOURCE)
public @interface EncryptedSpaceState {

    int CLOSED = 0; //保险箱未开启
    int PASSWORD = 2;
    int FREE = 3;
    int CHARGE = 4;
}
