/*
 * Source-retained int constants for the audio loop modes; @IntDef lets lint flag any int other
 * than LIST, SINGLE or RANDOM.
 */
package com.alranix.drivepro.pages.docPreview.audioPlayer.service;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        LoopMode.LIST,
        LoopMode.SINGLE,
        LoopMode.RANDOM
})
@Retention(RetentionPolicy.SOURCE)
public @interface LoopMode {
    int LIST = 0;
    int SINGLE = 1;
    int RANDOM = 2;
}
