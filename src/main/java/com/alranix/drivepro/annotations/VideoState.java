/*
 * Source-retained IntDef of playback lifecycle states coded 0 to 5, from UN_INIT through COMPLETE.
 * STOP (4) and COMPLETE (5) are distinct codes, and an unset int field reads as UN_INIT.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        VideoState.UN_INIT,
        VideoState.STARTED,
        VideoState.PLAYING,
        VideoState.PAUSE,
        VideoState.STOP,
        VideoState.COMPLETE
})
@Retention(RetentionPolicy.SOURCE)
public @interface VideoState {

    int UN_INIT = 0; //未初始化
    int STARTED = 1; //已开始
    int PLAYING = 2; //播放中
    int PAUSE = 3; //已暂停
    int STOP = 4; //已结束
    int COMPLETE = 5; //已完成

}
