/*
 * Source-retained IntDef of eight file categories coded 1 to 8, with OTHER last as the catch-all.
 * Zero lies outside the set, and TFileCategory uses its own three-value scheme.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * p file category
 */
@IntDef({
        PFileCategory.IMAGE,
        PFileCategory.VIDEO,
        PFileCategory.AUDIO,
        PFileCategory.DOC,
        PFileCategory.ZIP,
        PFileCategory.APP,
        PFileCategory.BT,
        PFileCategory.OTHER,
})
@Retention(RetentionPolicy.SOURCE)
public @interface PFileCategory {
    int IMAGE = 1; //图片
    int VIDEO = 2; //视频
    int AUDIO = 3; //音频
    int DOC = 4; //文档
    int ZIP = 5; //压缩包
    int APP = 6; //安装包
    int BT = 7; //BT
    int OTHER = 8; //其他
}
