/*
 * Source-retained IntDef of four discovery content sources coded 0 to 3. The codes differ from
 * SourceType, where SHORT_SERIES is 2 rather than 0.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        DiscoverySourceType.SHORT_SERIES,
        DiscoverySourceType.COMIC,
        DiscoverySourceType.AUDIO_NOVEL,
        DiscoverySourceType.NOVEL
})
@Retention(RetentionPolicy.SOURCE)
public @interface DiscoverySourceType {

    int SHORT_SERIES = 0;
    int COMIC = 1;
    int AUDIO_NOVEL = 2;
    int NOVEL = 3;

}
