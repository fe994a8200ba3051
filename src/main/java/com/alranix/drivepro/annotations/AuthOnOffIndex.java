/*
 * Source-retained IntDef of six contiguous toggle slot indices, 0 through 5. Lint flags any other
 * literal where this annotation is applied, but nothing checks the values once compiled.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Describe 权限开关的角标
 */
@IntDef({
        AuthOnOffIndex.SHOW_SUFFIX,
        AuthOnOffIndex.DIR_VIEW_TYPE,
        AuthOnOffIndex.NAME_MULTI_LINES,
        AuthOnOffIndex.SHOW_VIDEO_NAME,
        AuthOnOffIndex.DIR_IS_GROUP_MODEL,
        AuthOnOffIndex.DIR_SORT_TYPE
})
@Retention(RetentionPolicy.SOURCE)
public @interface AuthOnOffIndex {
    int SHOW_SUFFIX = 0;//是否显示后缀名
    int DIR_VIEW_TYPE = 1;//文件显示模式（列表模式/缩略图模式）
    int NAME_MULTI_LINES = 2;//是否文件名多行显示
    int SHOW_VIDEO_NAME = 3;//是否在播放器中常驻视频文件名
    int DIR_IS_GROUP_MODEL = 4;//文件夹是否为分组模式
    // DIR_SORT_TYPE holds the last index, 5, so every slot from 0 to 5 is taken.
    int DIR_SORT_TYPE = 5;//文件夹排列顺序
}
