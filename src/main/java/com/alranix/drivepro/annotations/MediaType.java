/*
 * Source-retained IntDef of three media kinds coded 0 to 2. This numbering differs from
 * PFileCategory, where an image is 1.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        MediaType.PICTURE,
        MediaType.VIDEO,
        MediaType.AUDIO
})
@Retention(RetentionPolicy.SOURCE)
public @interface MediaType {
    int PICTURE = 0; //图片
    int VIDEO = 1; //视频
    int AUDIO = 2; //音频
}
