/*
 * Source-retained IntDef of five file modes coded 1 to 5. Zero is outside the set, and UNKNOWN has
 * its own value, 4, rather than a zero default.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        FileMode.NORMAL,
        FileMode.PRIVATE,
        FileMode.ENCRYPTED,
        FileMode.UNKNOWN,
        FileMode.SQUARE_FILE
})
@Retention(RetentionPolicy.SOURCE)
public @interface FileMode {

    int NORMAL = 1; //普通模式
    int PRIVATE = 2; //隐藏空间
    int ENCRYPTED = 3; //保险箱
    int UNKNOWN = 4; //未知
    int SQUARE_FILE = 5; //广场文件

}
