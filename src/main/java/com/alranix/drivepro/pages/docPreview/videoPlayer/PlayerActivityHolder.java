/*
 * Holds a VideoPlayerActivity in a final field and presents it as a VideoPlayerListener, declaring
 * no methods of its own.
 */
package com.alranix.drivepro.pages.docPreview.videoPlayer;

import app.callback.VideoPlayerListener;

public final class PlayerActivityHolder implements VideoPlayerListener {
    public final VideoPlayerActivity activity;

    public PlayerActivityHolder(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }
}
