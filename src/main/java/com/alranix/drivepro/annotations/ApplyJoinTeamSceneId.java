/*
 * Source-retained IntDef of the three scene codes, 0 to 2, used when applying to join a team; only
 * lint checks values against this set.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Describe 申请加入团队的场景
 */
@IntDef({
        ApplyJoinTeamSceneId.COMMON,
        ApplyJoinTeamSceneId.SQUARE,
        ApplyJoinTeamSceneId.RECOMMEND
})
@Retention(RetentionPolicy.SOURCE)
public @interface ApplyJoinTeamSceneId {
    int COMMON = 0;
    int SQUARE = 1;
    int RECOMMEND = 2;
}
