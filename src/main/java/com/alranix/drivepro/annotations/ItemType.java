/*
 * Source-retained IntDef of list item view kinds. The codes are 0 and 2 through 8, with 1 unused,
 * so each kind keeps a distinct number.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        // Every constant declared below also appears in this list. A constant left out of it would
        // be flagged by lint wherever it is passed as this type.
        ItemType.NORMAL,
        ItemType.FOOTER,
        ItemType.HEADER,
        ItemType.GROUP,
        ItemType.GRID,
        ItemType.PRIVATE,
        ItemType.PRIVATE_GRID,
        ItemType.ENCRYPTED
})
public @interface ItemType {
    /**
     * 正常列表item
     */
    int NORMAL = 0;
    /**
     * 列表尾部(加载更多)
     */
    int FOOTER = 2;
    /**
     * biz相关 头部
     */
    int HEADER = 3;
    /**
     * biz相关 分组
     */
    int GROUP = 4;
    /**
     * 网格模式
     */
    int GRID = 5;
    /**
     * 隐藏空间列表
     */
    int PRIVATE = 6;
    /**
     * 隐藏空间网格模式
     */
    int PRIVATE_GRID = 7;
    /**
     * 保险箱列表
     */
    int ENCRYPTED = 8;
}
