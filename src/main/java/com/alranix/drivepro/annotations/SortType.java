/*
 * Source-retained IntDef of five folder sort modes. Codes 0 to 3 pair name and time with ascending
 * and descending order, and GROUP at 4 is a separate grouping mode.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Describe 文件夹排序方式
 */
@IntDef({
        SortType.NAME_ASC,
        SortType.NAME_DESC,
        SortType.TIME_ASC,
        SortType.TIME_DESC,
        SortType.GROUP
})
@Retention(RetentionPolicy.SOURCE)
public @interface SortType {

    int NAME_ASC = 0; // 文件名升序（字母 / 拼音升序）
    int NAME_DESC = 1; // 文件名降序（字母 / 拼音降序）
    int TIME_ASC = 2; // 修改时间升序
    int TIME_DESC = 3; // 修改时间降序
    int GROUP = 4; //文件分组显示（仅TV）

}
