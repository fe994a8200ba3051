/*
 * Source-retained IntDef of six rating scene codes, 0 to 5, one for each file action. Lint flags
 * any other literal where this annotation is applied.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        RatingSceneId.UPLOAD,
        RatingSceneId.PREVIEW,
        RatingSceneId.COPY,
        RatingSceneId.MOVE,
        RatingSceneId.DOWNLOAD,
        RatingSceneId.SHARE
})
@Retention(RetentionPolicy.SOURCE)
public @interface RatingSceneId {
    int UPLOAD = 0;
    int PREVIEW = 1;
    int COPY = 2;
    int MOVE = 3;
    int DOWNLOAD = 4;
    int SHARE = 5;
}
