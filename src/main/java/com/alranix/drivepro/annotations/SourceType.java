/*
 * Source-retained IntDef of four playback source kinds coded 0 to 3. The codes differ from
 * DiscoverySourceType, where SHORT_SERIES is 0 rather than 2.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        SourceType.VIDEO,
        SourceType.AUDIO,
        SourceType.SHORT_SERIES,
        SourceType.AUDIO_BOOK
})
@Retention(RetentionPolicy.SOURCE)
public @interface SourceType {
    /**
     * 视频
     */
    int VIDEO = 0;
    /**
     * 音频小说
     */
    int AUDIO = 1;
    /**
     * 短剧
     */
    int SHORT_SERIES = 2;
    /**
     * 听书
     */
    int AUDIO_BOOK = 3;
}
