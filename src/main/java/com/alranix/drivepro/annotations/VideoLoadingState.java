/*
 * Source-retained IntDef of the player's loading overlay states, coded 0 to 4 with no gaps. HIDE
 * is 0, so an unset int field reads as HIDE; only lint checks the values.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        VideoLoadingState.HIDE,
        VideoLoadingState.LOADING,
        VideoLoadingState.TRANSCODE,
        VideoLoadingState.PROGRESS,
        VideoLoadingState.BUFFERING
})
@Retention(RetentionPolicy.SOURCE)
public @interface VideoLoadingState {

    int HIDE = 0; //默认隐藏
    int LOADING = 1; //加载中
    int TRANSCODE = 2; //转码中
    int PROGRESS = 3; //显示进度
    int BUFFERING = 4; //视频缓冲中

}
