/*
 * Source-retained IntDef of four bulletin kinds coded 1 to 4. Zero is not a member, so lint
 * rejects a literal 0 passed where this type is expected.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        BulletinType.STOP,
        BulletinType.COMMON,
        BulletinType.ACTIVITY,
        BulletinType.PICTURE
})
@Retention(RetentionPolicy.SOURCE)
public @interface BulletinType {
    /**
     * 停止使用
     */
    int STOP = 1;
    /**
     * 公告
     */
    int COMMON = 2;
    /**
     * 活动
     */
    int ACTIVITY = 3;
    /**
     * 图片
     */
    int PICTURE = 4;
}
