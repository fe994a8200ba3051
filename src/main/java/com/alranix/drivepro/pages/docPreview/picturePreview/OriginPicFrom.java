/*
 * Source-retained int constants checked by lint through @IntDef; the picture adapter passes the
 * chosen value unchanged to every PhotoPreviewLayout page it builds.
 */
package com.alranix.drivepro.pages.docPreview.picturePreview;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {
        OriginPicFrom.DOC_SUCCESS,
        OriginPicFrom.DOC_LIMIT,
        OriginPicFrom.DOC_FAILED})
@Retention(RetentionPolicy.SOURCE)
public @interface OriginPicFrom {
    int DOC_SUCCESS = 0;
    int DOC_LIMIT = 1;
    int DOC_FAILED = 2;
}
