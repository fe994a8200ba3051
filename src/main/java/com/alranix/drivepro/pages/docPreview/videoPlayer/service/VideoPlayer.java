/*
 * Declares what any playback backend supports: a source, transport control, seeking, rate,
 * quality, a display view and teardown. A backend may decline a source or quality index through
 * the boolean results, and events reach the caller through the listener given at initialize.
 */
package com.alranix.drivepro.pages.docPreview.videoPlayer.service;

import android.content.Context;
import android.view.View;

import app.media.callback.PlaybackListener;

/**
 * Common playback contract, so callers don't depend on which backend PlayerServiceFactory chose.
 */
public interface VideoPlayer {

    void initialize(Context context, PlaybackListener listener);

    void prepare();

    boolean setDataSource(String pathOrUrl);

    void resume();

    void pause();

    void stop(boolean clear);

    boolean isPlaying();

    void seekTo(long position);

    boolean selectQuality(int qualityIndex);

    void setRate(float rate);

    void destroy();

    View getVideoView();

    void setDisplayView(View displayView);

    long getDuration();
}
