/*
 * Chooses between two player back ends by the same SessionState feature flag: a TextureView with
 * AliVideoPlayer when it is on, otherwise a TXCloudVideoView with TencentVideoPlayer. Each method
 * reads the flag on its own call, so a view and a player only match if the flag is unchanged
 * between the two calls.
 */
package com.alranix.drivepro.pages.docPreview.videoPlayer.service;

import app.player.AliVideoPlayer;
import app.player.TencentVideoPlayer;

import android.view.TextureView;
import android.view.View;

import app.session.SessionState;

import com.alranix.drivepro.MyAppAgent;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class PlayerServiceFactory {

    public static View createVideoView() {
        if (SessionState.getInstance().isFeatureEnabled()) {
            return new TextureView(MyAppAgent.getInstance().asApplication());
        }
        return new TXCloudVideoView(MyAppAgent.getInstance().asApplication());
    }

    public static VideoPlayer createPlayer() {
        if (SessionState.getInstance().isFeatureEnabled()) {
            return new AliVideoPlayer();
        }

        return new TencentVideoPlayer();
    }
}
