/*
 * A bottom-anchored PopupWindow listing audio files, which can only be created through
 * AudioPopupBuilder because the constructor is private. The builder collects the listener, the
 * play mode and the pair of ids for the current media into a controller Config. build then creates
 * the popup, which creates its controller, and applies the Config to inflate the content and set
 * the window options. Later calls such as setPlayMode and setCurrentIndex are forwarded to the
 * controller. dismiss restores the activity window's alpha before the controller decides whether
 * to report a cancel.
 */
package com.alranix.drivepro.widget.audioListPopup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class AudioListPopup extends PopupWindow {
    private AudioListPopupController controller;

    /**
     * Does nothing when v is null, and still returns this so calls can be chained.
     */
    public AudioListPopup showAtBottom(View v) {
        if (v != null) {
            showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
        return this;
    }

    public void setPlayMode(int playMode){
        controller.setPlayMode(playMode);
    }

    public void setCurrentIndex(int currentIndex){
        controller.setCurrentIndex(currentIndex);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        controller.setWindowAlpha(1.0f);
        controller.onDismissed();
    }

    /**
     * Reports the content view's measured size, which is 0 until the content has been measured.
     */
    @Override
    public int getHeight() {
        return controller.contentView.getMeasuredHeight();
    }

    @Override
    public int getWidth() {
        return controller.contentView.getMeasuredWidth();
    }

    private AudioListPopup(Context context) {
        controller = new AudioListPopupController(context, this);
    }

    public static class AudioPopupBuilder {

        private AudioListPopupController.Config config;

        public AudioPopupBuilder(Context context) {
            config = new AudioListPopupController.Config(context);
        }

        public AudioPopupBuilder setListener(AudioListListener listener) {
            config.listener = listener;
            return this;
        }

        public AudioPopupBuilder setPlayMode(int playMode){
            config.playMode = playMode;
            return this;
        }

        /**
         * setupContent uses these ids to find which list entry starts highlighted; a pair that
         * matches no entry leaves index 0.
         */
        public AudioPopupBuilder setMedia(long quqiId , long nodeId){
            config.quqiId = quqiId;
            config.nodeId = nodeId;
            return this;
        }


        public AudioListPopup build() {
            AudioListPopup popup = new AudioListPopup(config.context);
            config.apply(popup.controller);
            return popup;
        }
    }

}
