/*
 * Source-retained IntDef of three team file categories coded 1 to 3. It is coarser than
 * PFileCategory, since images and videos share one code.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * file category in team
 */
@IntDef({
        TFileCategory.IMAGE_AND_VIDEO,
        TFileCategory.DOC,
        TFileCategory.OTHER
})
@Retention(RetentionPolicy.SOURCE)
public @interface TFileCategory {
    int IMAGE_AND_VIDEO = 1; //图片和视频
    int DOC = 2; //文档
    int OTHER = 3; //其他
}
