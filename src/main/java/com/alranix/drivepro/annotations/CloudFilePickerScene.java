/*
 * Source-retained IntDef of two file picker scene codes, 0 and 1; only lint checks values against
 * it.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        CloudFilePickerScene.SQUARE,
        CloudFilePickerScene.AI
})
@Retention(RetentionPolicy.SOURCE)
public @interface CloudFilePickerScene {
    int SQUARE = 0;
    int AI = 1;
}
